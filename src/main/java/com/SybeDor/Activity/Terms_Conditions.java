/*
 * Shows the terms and conditions text fetched from the server as HTML, or a no-internet notice
 * when the device is offline at creation. The request runs once in onCreate under a progress
 * indicator, and both callbacks hide that indicator; onClick handles only the back row.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Terms;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Terms_Conditions extends Activity {
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        ButterKnife.bind(this);
        utils = new Utils(this);
        new IX_Application(this);

        if (utils.isNetworkAvailable()) {
          getTerms();
        } else {
            utils.noInternet(this);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackId:
                finish();
                break;
        }
    }

    public void  getTerms() {
        utils.preExecute(Terms_Conditions.this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_for_MATKA_APP_API", "get_terms_condition");

        Call<Model_Terms> call = ApiHandler.getApiService().getTerms(hashMap);
        call.enqueue(new Callback<Model_Terms>() {
            @Override
            public void onResponse(Call<Model_Terms> call, Response<Model_Terms> response) {
                utils.postExecute();
                Model_Terms model_terms = response.body();
                // An empty body hides the progress indicator and leaves the detail text as the
                // layout set it.
                if (model_terms == null) {
                    return;
                }
                // A success value of "1", compared ignoring case, renders the description as HTML
                // in the detail view; any other value shows the server message, or "Error" when
                // that message is blank.
                if (model_terms.getSuccess().equalsIgnoreCase("1")) {
                    ((TextView)findViewById(R.id.tvDetailId)).setText(Html.fromHtml(model_terms.getDescription()));
                } else {
                      utils.showToast(model_terms.getError_msg().trim().length() == 0 ? "Error" : model_terms.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Terms> call, Throwable t) {
                // A transport failure is only logged, so the screen stays without terms text.
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

}
