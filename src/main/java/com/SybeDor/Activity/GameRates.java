/*
 * Shows the payout for a 10-point bid on each of seven bet types. onCreate shows the stored
 * balance and calls getdata when the network is available, otherwise utils.noInternet. getdata
 * fetches the win ratios, multiplies each by 10 and writes it into its labelled TextView.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_User;
import com.SybeDor.Models.Model_Won_Ratio;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRates extends Activity {
    Utils utils;
    Model_User model_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);
        ButterKnife.bind(this);
        utils = new Utils(this);
        model_user = utils.getUser();
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        if (utils.isNetworkAvailable()) {
            getdata();
        } else {
            utils.noInternet(this);
        }
    }

    /**
     * Only the back view is handled; other ids fall through.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
        }
    }

    public void getdata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_won_ratio");
        ApiHandler.getApiService().get_game_rate(map).enqueue(new Callback<Model_Won_Ratio>() {
            @Override
            public void onResponse(Call<Model_Won_Ratio> call, Response<Model_Won_Ratio> response) {
                utils.postExecute();
                utils.showResponseLog(response + "*");
                Model_Won_Ratio model_won_ratio = response.body();
                // The progress dialog is already dismissed, so a null body just leaves the labels
                // as laid out.
                if (model_won_ratio == null) {
                    return;
                }
                // Each ratio string is parsed as a double and multiplied by 10, so a ratio "9.5"
                // shows "10 = 95.0". The Html.fromHtml result turns back into plain text through
                // string concatenation.
                if (model_won_ratio.getSuccess().equalsIgnoreCase("1")) {
                    ((TextView) findViewById(R.id.tvSingleDigit)).setText("Single Digit" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getSingle_digit()) * 10));
                    ((TextView) findViewById(R.id.tvJodiDigit)).setText("Jodi Digit" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getJodi_digit()) * 10));
                    ((TextView) findViewById(R.id.tvSinglePana)).setText("Single Pana" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getSingle_patti()) * 10));
                    ((TextView) findViewById(R.id.tvDoublePana)).setText("Double Pana" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getDouble_patti()) * 10));
                    ((TextView) findViewById(R.id.tvTriplePana)).setText("Triple Pana" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getTripple_patti()) * 10));
                    ((TextView) findViewById(R.id.tvHalfSangamId)).setText("Half Sangam" + "\n" + "10 = " + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getHalf_sangam()) * 10));
                    ((TextView) findViewById(R.id.tvFullSangamId)).setText("Full Sangam" + "\n" + "10 = " + Html.fromHtml(Double.parseDouble(model_won_ratio.getFull_sangam()) * 10 + "\n"));
                } else {
                    // A blank error message falls back to "Error".
                    utils.showToast(model_won_ratio.getError_msg().trim().length() == 0 ? "Error" : model_won_ratio.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Won_Ratio> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
