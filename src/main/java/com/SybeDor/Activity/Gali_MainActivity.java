/*
 * Runs the market list screen for gali games. onCreate makes one getdata(1) market request when
 * the network is available and one win-ratio request that fills the three rate labels. From
 * onResume, a handler reruns getdata(0) every 2 seconds and stores a Firebase token while the
 * device_token pref is absent. Each market response refreshes the saved user and feeds the list to
 * the GridView adapter, and onClick handles back, bid history and the coin label.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Adapter.Adapter_Gali_Market;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Gali_Market;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.Models.Model_Won_Ratio;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gali_MainActivity extends Activity
{
    /**
     * Latest market list from the server; each success response replaces it wholesale.
     */
    public ArrayList<Model_Gali_Market> al_market = new ArrayList<>();
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    Utils utils;
    Model_User model_user;
    @BindView(R.id.lvMarket)
    GridView lvMarket;
    @BindView(R.id.tvSingleDigitLeftId)
    TextView tvSingleDigitLeftId;
    @BindView(R.id.tvSingleDigitRightId)
    TextView tvSingleDigitRightId;
    @BindView(R.id.tvJodiDigitId)
    TextView tvJodiDigitId;
    /**
     * Created once a response brings a non-empty list; later getdata(0) responses pass the list to
     * mnotify instead of rebuilding it.
     */
    Adapter_Gali_Market adapter;
    Handler ha_game;
    Runnable ra_game;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_main);
        ButterKnife.bind(this);

        utils = new Utils(this);

       model_user = utils.getUser();
        ha_game = new Handler();
        if (utils.isNetworkAvailable()) {
            getdata(1);
        } else {
            utils.noInternet(this);
        }
        getdata();

    }

    /**
     * Fetches the win ratios once. A null body returns after postExecute, and a non-success shows
     * the server's message, or "Error" when that message is blank.
     */
    public void getdata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_won_ratio");

        Call<Model_Won_Ratio> call = ApiHandler.getApiService().get_game_rate(map);
        call.enqueue(new Callback<Model_Won_Ratio>() {
            @Override
            public void onResponse(Call<Model_Won_Ratio> call, Response<Model_Won_Ratio> response) {
                utils.postExecute();

                utils.showResponseLog(response + "*");
                Model_Won_Ratio model_won_ratio = response.body();
                if (model_won_ratio == null) {
                    return;
                }

                if (model_won_ratio.getSuccess().equalsIgnoreCase("1")) {
                    // Ratios are shown as the payout for 10 points: a ratio string of "9.5" is
                    // parsed, multiplied by 10 and displayed as 95.0.
                    tvSingleDigitLeftId.setText("Single Digit Left\n10=\n" + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getGali_single_digit_left()) * 10));
                    tvSingleDigitRightId.setText("Single Digit Right\n10=\n" + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getGali_single_digit_right()) * 10));
                    tvJodiDigitId.setText("Jodi Digit\n10=\n" + Html.fromHtml("" + Double.parseDouble(model_won_ratio.getGali_jodi_digit()) * 10));

                } else {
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


    /**
     * Reloads the stored user for the coin label, which is prefixed with the rupee sign, and
     * starts the poll: the first run comes after 1 second and later runs every 2 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        model_user = utils.getUser();
        tvCoin.setText("" + '\u20B9' + " " + model_user.getAmount());

        ha_game.postDelayed(ra_game = new Runnable() {
            @Override
            public void run() {
                getdata(0);
                // The token is requested only while the pref has no device_token; once one is
                // stored this block is skipped, and getdata sends the stored value, or an empty
                // string before one exists.
                if (utils.prefs.getString("device_token", null) == null) {

                    FirebaseApp.initializeApp(Gali_MainActivity.this);
                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    utils.editor.putString("device_token", refreshedToken).commit();
                }
                ha_game.postDelayed(this, 2000);
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) already clears the poll, so the following
        // removeCallbacks finds nothing more to remove.
        ha_game.removeCallbacksAndMessages(null);
        ha_game.removeCallbacks(ra_game);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvBidHistoryId:
                startActivity(new Intent(this, Gali_My_Game.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.tvCoin:
                utils.check_add_points(Gali_MainActivity.this);
                break;

        }
    }

    /**
     * With issetadptr 1 (the first load from onCreate), it builds a fresh adapter whenever the
     * list is non-empty and sets it on the grid. With 0 (the handler polls), it creates an adapter
     * only if none exists yet and otherwise hands the list to mnotify. The user_success check here
     * runs only inside the success branch, so the saved user is refreshed only on success
     * responses.
     */
    public void getdata(final int issetadptr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_gali_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(map + "*HANDLER");


        Call<Model_Success> call = ApiHandler.getApiService().getMarket(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {

                    if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                        // A null or already showing dialog leads to a new IX_Application; a hidden
                        // existing dialog is shown again, and any exception is only printed.
                        if (IX_Application.newdialog == null || IX_Application.newdialog.isShowing()) {
                            new IX_Application(Gali_MainActivity.this);
                        } else {
                            try {
                                IX_Application.newdialog.show();
                            } catch (Exception e) {
                                utils.print("dialog " + e);
                            }
                        }
                    } else {
                        utils.editor.remove("user_detail").commit();
                        utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                        model_user = utils.getUser();
                    }
                    // Replaced on every success response, even when the returned list is null or
                    // empty.
                    al_market = model_success.getModel_Gali_Market();
                    if (issetadptr == 0) {
                        utils.showLog("Value", "issetadptr 0");

                        // With no adapter and an empty list, setAdapter receives null, and the
                        // grid stays empty until a poll brings markets.
                        if (adapter == null) {
                            if (al_market != null && al_market.size() != 0) {
                                adapter = new Adapter_Gali_Market(Gali_MainActivity.this, model_success.getModel_Gali_Market());
                            }
                            lvMarket.setAdapter(adapter);
                        } else {
                            utils.showLog("Value", "mnotify");
                            adapter.mnotify(al_market);
                        }
                    } else {

                        if (al_market != null && al_market.size() != 0) {
                            adapter = new Adapter_Gali_Market(Gali_MainActivity.this, model_success.getModel_Gali_Market());
                        }
                        lvMarket.setAdapter(adapter);
                    }
                }


            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());
            }
        });

    }
}
