/*
 * Shows today's market list in a grid, the user's wallet amount and four rate labels, all loaded
 * from the backend through Retrofit. onCreate requests the rates once and, if the network is up,
 * the market list once with issetadptr 1. onResume then starts a handler loop that requests the
 * market list again every two seconds with issetadptr 0, and the lifecycle callbacks further down
 * remove that loop. Market responses can overwrite the stored user. The loop also saves a Firebase
 * token in prefs when none is saved, and later market requests send it as device_token.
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

import com.SybeDor.Adapter.Adapter_Starline_Market;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Starline_Market;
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

public class Starline_MainActivity extends Activity {

    @BindView(R.id.tvTitleId)
    TextView tvTitleId;
    @BindView(R.id.lvMarket)
    GridView lvMarket;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    /**
     * Stays null until a market response builds it; polled responses with issetadptr 0 reuse it
     * through mnotify instead of rebuilding.
     */
    Adapter_Starline_Market adapter;
    @BindView(R.id.tvSingleDigitId)
    TextView tvSingleDigitId;
    @BindView(R.id.tvSinglePanaId)
    TextView tvSinglePanaId;
    @BindView(R.id.tvDoublePanaId)
    TextView tvDoublePanaId;
    @BindView(R.id.tvTriplePanaId)
    TextView tvTriplePanaId;
    /**
     * Replaced, not filled in place, by every successful market response, and can become null if
     * the response carries no list.
     */
    public ArrayList<Model_Starline_Market> al_market = new ArrayList<>();
    /**
     * Created with no looper argument in onCreate, so the polling runnable runs on the main thread
     * and may touch views directly.
     */
    Handler ha_game;
    Runnable ra_game;

    Model_User model_user;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_main);
        ButterKnife.bind(this);
        utils = new Utils(this);
        // Must be loaded before getdata(int), which reads model_user.getId() for the request.
        model_user = utils.getUser();
        ha_game = new Handler();
        if (utils.isNetworkAvailable()) {
            // Passing 1 makes the response always build a fresh adapter and set the title.
            getdata(1);
        } else {
            utils.noInternet(this);
        }
        // The rate request is not gated by the network check; it shows the progress indicator and
        // hides it again in both callbacks.
        getdata();
    }

    public void getdata() {
        utils.preExecute(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_for_MATKA_APP_API", "get_won_ratio");
        Call<Model_Won_Ratio> modelCall = ApiHandler.getApiService().get_game_rate(hashMap);
        modelCall.enqueue(new Callback<Model_Won_Ratio>() {
            @Override
            public void onResponse(Call<Model_Won_Ratio> call, Response<Model_Won_Ratio> response) {
                utils.postExecute();
                utils.showResponseLog(response + "*");
                Model_Won_Ratio result = response.body();
                if (result == null) {
                    return;
                }
                // Each label shows ten times the server rate; a rate string "9.5" gives 10 * 9.5 =
                // 95.0, printed as "95.0" because the product is a double.
                if (result.getSuccess().equalsIgnoreCase("1")) {
                    tvSingleDigitId.setText("Single Digit\n10=\n" + Html.fromHtml(10 * Double.parseDouble(result.getStarline_single_digit()) + ""));
                    tvSinglePanaId.setText("Single Pana\n10=\n" + Html.fromHtml(10 * Double.parseDouble(result.getStarline_single_patti()) + ""));
                    tvDoublePanaId.setText("Double Pana\n10=\n" + Html.fromHtml(10 * Double.parseDouble(result.getStarline_double_patti()) + ""));
                    tvTriplePanaId.setText("Triple Pana\n10=\n" + Html.fromHtml(10 * Double.parseDouble(result.getStarline_tripple_patti()) + ""));

                } else {
                    // An empty or blank error message falls back to the text "Error".
                    utils.showToast(result.getError_msg().trim().length() == 0 ? "Error" : result.getError_msg());
                }


            }

            @Override
            public void onFailure(Call<Model_Won_Ratio> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, because a market response may have replaced the stored user
        // while the screen was away.
        model_user = utils.getUser();
        tvCoin.setText("\u20B9 " + model_user.getAmount());
        // Start repeating task
        ha_game.postDelayed(ra_game = new Runnable() {
            @Override
            public void run() {

                getdata(0);
                // The token is fetched only while the preference is absent; until then, market
                // requests send an empty device_token.
                if(utils.prefs.getString("device_token", null) == null) {
                    FirebaseApp.initializeApp(Starline_MainActivity.this);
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
        // Stop repeating task
        ha_game.removeCallbacksAndMessages(null);
        ha_game.removeCallbacks(ra_game);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop repeating task
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop repeating task
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Only these three view ids are handled; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvCoin:
                utils.check_add_points(this);
                break;
            case R.id.tvBidHistoryId:
                startActivity(new Intent(this, Starline_My_Game.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }


    /**
     * With issetadptr 0 an existing adapter is updated in place; any other value always builds a
     * new adapter and sets the title. No progress indicator is shown, so polling runs silently and
     * failures are only logged.
     */
    public void getdata(final int issetadptr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_starline_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(map + "*HANDLER");
        Call<Model_Success> modelCall = ApiHandler.getApiService().getMarket(map);
        modelCall.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success result = response.body();
                if (result != null && result.getSuccess().equalsIgnoreCase("1")) {
                    if (result != null) {
                        // A user_success of "0" shows the shared IX_Application dialog if it
                        // exists and is hidden; if it is null or already showing, a new
                        // IX_Application is built instead. Any other value replaces the stored
                        // user JSON and reloads model_user.
                        if (result.getUser_success().equalsIgnoreCase("0")) {
                            if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                                try {
                                    IX_Application.newdialog.show();
                                } catch (Exception e) {
                                    utils.print("dialog " + e);
                                }
                            } else {
                                new IX_Application(Starline_MainActivity.this);
                            }
                        } else {
                            utils.editor.remove("user_detail").commit();
                            utils.editor.putString("user_detail", new Gson().toJson(result.getModel_User())).commit();
                            model_user = utils.getUser();
                        }
                        al_market = result.getModel_Starline_Market();
                        if (issetadptr == 0) {
                            utils.showLog("Value", "issetadptr 0");
                            // Only the first polled response sets the title from the first
                            // market's name; later ones just pass the new list to mnotify.
                            if (adapter == null) {
                                if (al_market != null && al_market.size() != 0) {
                                    tvTitleId.setText("" + al_market.get(0).getName());
                                }
                                adapter = new Adapter_Starline_Market(Starline_MainActivity.this, result.getModel_Starline_Market());
                                lvMarket.setAdapter(adapter);
                            } else {
                                utils.showLog("Value", "mnotify");
                                adapter.mnotify(al_market);
                            }
                        } else {
                            if (al_market != null && al_market.size() != 0) {
                                tvTitleId.setText("" + al_market.get(0).getName());
                            }
                            adapter = new Adapter_Starline_Market(Starline_MainActivity.this, result.getModel_Starline_Market());
                            lvMarket.setAdapter(adapter);
                        }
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
