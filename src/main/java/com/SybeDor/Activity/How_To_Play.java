/*
 * Shows how-to-play text fetched from the server as HTML, with buttons to go back or open
 * VideoPlayer. onCreate checks the network and calls getdata, which posts "get_how_to_play". The
 * returned des field is shown in tvText, or the server's error is shown as a toast.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class How_To_Play extends Activity {
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        utils = new Utils(this);


        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without a network the request is skipped, and tvText keeps whatever the layout gives it.
        if (utils.isNetworkAvailable()) {
            getdata();
        } else {
            utils.noInternet(How_To_Play.this);
        }


        findViewById(R.id.llYoutubeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(How_To_Play.this, VideoPlayer.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });


    }



    public void getdata() {

        // Paired with postExecute at the start of both callbacks, so the progress ends even when
        // the body is null.
        utils.preExecute(How_To_Play.this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("request_for_MATKA_APP_API", "get_how_to_play");
        Call<Model_Success> modelUserCall = ApiHandler.getApiService().get_data(hashMap);
        modelUserCall.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                utils.showResponseLog(response+"*");
                Model_Success success = response.body();
                // A null body ends quietly, with no message to the user.
                if (success == null) {
                    return;
                }
                if (success.getSuccess().equalsIgnoreCase("1")) {
                    TextView textView = findViewById(R.id.tvText);
                    // Html.fromHtml turns the server's markup into styled text.
                    textView.setText(Html.fromHtml(success.getDes()));
                } else {
                    // A blank error message, e.g. "  ", falls back to "Error".
                    utils.showToast(success.getError_msg().trim().length() != 0 ? success.getError_msg() : "Error");
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                // Network failures are only logged.
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
