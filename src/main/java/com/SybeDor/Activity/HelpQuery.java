/*
 * Lets the user send a free-text feedback message tied to their stored user id. onCreate loads the
 * user through Utils and wires two buttons: back closes the screen, and send checks the text
 * before calling send_feedback. send_feedback posts a "feedback" request and closes the screen
 * only when the server answers with success "1".
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpQuery extends Activity {
    EditText etmsg;
    Model_User model_user;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_query);
        utils = new Utils(this);

        // The constructor runs only for its side effects on this activity; the instance is not
        // kept.
        new IX_Application(this);
        model_user = utils.getUser();

        findViewById(R.id.BackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etmsg = findViewById(R.id.etFeedbackId);
        findViewById(R.id.btnSendFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first turns whitespace-only input, e.g. "   ", into an empty string,
                // which takes the toast branch below.
                String msg = etmsg.getText().toString().trim();

                if (msg != null && msg.trim().length() != 0) {
                    send_feedback(model_user.getId(), msg);

                } else {
                    utils.showToast("please enter your valuable feedback!");
                }

            }
        });
    }

    public void send_feedback(String user_id, String msg) {
        // preExecute is paired with postExecute at the start of both callbacks, so every outcome
        // ends what it starts.
        utils.preExecute(HelpQuery.this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("request_for_MATKA_APP_API", "feedback");
        map.put("user_id", user_id);
        map.put("msg", msg);

        Call<Model_Success> c = ApiHandler.getApiService().sendFeedback(map);
        c.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success success = response.body();
                // A null body or any success value other than "1" counts as failure and keeps the
                // screen open, so the same text can be sent again.
                if (success != null && success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast("Thank you for your valuable feedback!");
                    finish();
                } else {
                    utils.showToast("please try again later!");
                }

            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                // A network failure is only logged; the user gets no message here.
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
