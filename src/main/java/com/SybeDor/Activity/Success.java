/*
 * Full-screen confirmation shown after a request, with the amount from the "amt" extra in its
 * message. Both the done button and the back key open Home as the root of a fresh task, clearing
 * the activities beneath it.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.SybeDor.Fonts.TextView_Regular;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.R;

public class Success extends Activity {
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        utils = new Utils(this);
        new IX_Application(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_success);

        String amount = getIntent().getStringExtra("amt");
        TextView_Regular tv_rupee = findViewById(R.id.txt);
        tv_rupee.setText("");
        // The amount goes into the HTML as given, so any markup in it is interpreted by
        // Html.fromHtml.
        tv_rupee.setText(Html.fromHtml("Request of "+"<font color=#212121>" + amount + " added Successfully.</font>"));

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Success.this,Home.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the Home start that follows still replaces the whole
        // task.
        super.onBackPressed();
        startActivity(new Intent(Success.this,Home.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
