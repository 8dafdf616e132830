/*
 * Runs a screen for placing one jodi bid on the market passed in through the intent's "model"
 * extra. onCreate fills the header views and calls setTiming to choose between btnAdd and
 * btnAddSessinOut. It loads the jodi digit list through setdata, which fetches and caches every
 * digit table via getdigits when utils has none, and it makes one market request with getdata1.
 * While the screen is resumed, a Handler chain reruns getdata1, which refreshes the stored user
 * and balance, swaps in the server's entry for mid and calls setTiming again. onClick checks the
 * typed number and points against alBidNo, alSname and the balance before adddata posts the bid.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.UnCaughtException;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_Jodi;
import com.SybeDor.Models.Model_Gali_Market;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gali_JodiDigit extends Activity
{
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Market id taken from the intent model, or empty when no model was passed; getdata1 matches
     * server entries by it and adddata sends it as gali_market_list_id.
     */
    String mid;
    /**
     * Id of the alBidNo entry whose digit matched the typed number in onClick; it is set to empty
     * when nothing matches.
     */
    String bid;
    Utils utils;
    /**
     * Jodi digit records from utils; alSname holds their digit strings in the same order and backs
     * the dropdown.
     */
    ArrayList<Model_Digits_Jodi> alBidNo = new ArrayList<>();
    Model_User model_user;
    Model_Gali_Market model_gali_market;
    /**
     * Main-thread handler for the market poll; onResume replaces ra_game with a new runnable each
     * time it runs.
     */
    Handler ha_game;
    Runnable ra_game;
    ArrayList<String> alSname = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_jodi_digit);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        ButterKnife.bind(this);
        utils = new Utils(this);
        ha_game = new Handler();

        model_user = utils.getUser();

        // The close-time display and setTiming both read this object; when it is missing or its
        // time fails to parse, their catch blocks leave the views as they are.
        model_gali_market = (Model_Gali_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_gali_market != null ? model_gali_market.getName() : "");
        mid = (model_gali_market != null) ? model_gali_market.getId() : "";

        try {
            // Close time arrives as 24-hour "HH:mm" and is shown in 12-hour form, so "18:30" is
            // displayed as "6:30 PM" in an English locale.
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");
            Date closeDate = inputFormat.parse(model_gali_market.getClose_time());
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + outputFormat.format(closeDate) + " "));
        } catch (Exception e) {
        }

        TextView tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText(model_user.getAmount());


        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        // At this point setTiming uses the intent's copy of the market; getdata1 later calls it
        // again with the server's copy.
        setTiming();

        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.check_add_points(Gali_JodiDigit.this);
            }
        });
        setdata();
        getdata1();
    }

    /**
     * Shows btnAdd only while the close-session close time is still ahead of now and either
     * open_result is null or open_status is "0"; in every other case btnAddSessinOut replaces it.
     * With close "17:00" at 16:45 and open_status "0", btnAdd is shown; at 17:05 btnAddSessinOut
     * is shown. Parse failures are logged and change nothing.
     */
    private void setTiming() {
        try {
            // Now is formatted to "HH:mm" and then reparsed, so both Dates carry only hours and
            // minutes on the same base day and the comparison ignores the calendar date.
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String closeSessionCloseTime = model_gali_market.getClose_session_close_time();
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            Date closeTime = sdf1.parse(closeSessionCloseTime);

            if (closeTime.after(sdf1.parse(now))) {

                if (model_gali_market.getOpen_result() == null || model_gali_market.getOpen_status().equalsIgnoreCase("0")) {
                    findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                    findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnAdd).setVisibility(View.GONE);
                }

            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            utils.showExcpLog(e + "");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnAdd:
                double coin = Double.parseDouble(model_user.getAmount());
                boolean validDigit = false;
                String bidNumber = tvBidNo.getText().toString().trim();

                // Finds the first alBidNo entry whose digit equals the typed text, ignoring case,
                // and keeps its id in bid. Typing "07" selects the entry whose digit is "07".
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }
                }

                // Clearing the field on a miss means the next check reports "please select bid
                // number", so unmatched text never reaches the substring test.
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }
                if (tvBidNo.getText().toString().trim().length() == 0)
                    utils.showToast("please select bid number");
                else if (containsSubString(alSname, tvBidNo.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                } else if (etBidCoin.getText().toString().trim().length() == 0)
                    utils.showToast("please enter bid point");
                else if (coin < Double.parseDouble(etBidCoin.getText().toString()))
                    utils.showToast("Insufficient balance");
                else
                    adddata();
                break;
            case R.id.llBackId:
                finish();
                break;
        }
    }

    /**
     * Reads the cached jodi digits. When they are present, it copies each digit into alSname and
     * attaches a one-line dropdown adapter. getdigits calls this method again once it has written
     * the cache.
     */
    public void setdata() {
        alBidNo = utils.getJodiDigit();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++)
                alSname.add(alBidNo.get(i).getDigit());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, alSname);
            // Android applies a threshold of 1 to any value of 0 or less, so suggestions appear
            // after the first typed character.
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches all digit tables in one request and stores each as JSON under its own pref key, then
     * reruns setdata so the jodi list comes from the fresh cache. A null body returns after
     * postExecute. A non-success shows the server's error message, or a fallback when that message
     * is blank.
     */
    public void getdigits() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        Call<Model_Success> call = ApiHandler.getApiService().getDigit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();

                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each commit() completes before the next line, so jodi_digit is stored by
                        // the time setdata below reads the cache.
                        utils.editor.putString("single_digit", new Gson().toJson(model_success.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(model_success.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(model_success.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(model_success.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(model_success.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(model_success.getModel_Digits_SangamPana())).commit();
                        setdata();
                    } else utils.showToast("please wait for approval!");
                } else {
                    utils.showToast(model_success.getError_msg().trim().length() == 0 ? "incorrect number or password!" : model_success.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();

                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Makes the polled market request and reports the device token. A user_success of "0" shows or
     * recreates the shared IX_Application dialog; otherwise the returned user replaces user_detail
     * and tvCoin is refreshed. On success, the entry whose id equals mid replaces
     * model_gali_market and setTiming reruns, so the bid button follows the live result and
     * status.
     */
    public void getdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_gali_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));


        Call<Model_Success> call = ApiHandler.getApiService().getMarket(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }

                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                    // A null or already showing dialog leads to a new IX_Application; a hidden
                    // existing dialog is shown again, and any exception is only printed.
                    if (IX_Application.newdialog == null || IX_Application.newdialog.isShowing()) {
                        new IX_Application(Gali_JodiDigit.this);
                    } else {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    }
                } else {
                    // utils.getUser reads back the value just written, so model_user and the coin
                    // label follow the server's balance.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());

                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // If no entry matches mid, the previous market object stays in place.
                    for (int i = 0; i < model_success.getModel_Gali_Market().size(); i++) {
                        if (model_success.getModel_Gali_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_gali_market = model_success.getModel_Gali_Market().get(i);
                            break;
                        }
                    }
                    setTiming();
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure getdata1", t.toString());
            }
        });
    }

    /**
     * Posts the bid with the matched digit id, the market id and the points text as typed. Success
     * shows a message and finishes the activity. A server error shows its message and returns
     * focus to the points field, and a null body shows "Error!".
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_jodi_gali");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_jodi_id", bid);
        map.put("gali_market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());

        utils.showParamLog(map + "*");
        Call<Model_Success> call = ApiHandler.getApiService().add_single_digit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();

                utils.showResponseLog(response + "*");
                Model_Success model_success = response.body();
                utils.showResponseLog(response + "");
                if (model_success == null) {
                    utils.showToast("Error!");
                } else if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    finish();

                } else {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();

                utils.showLog("Failure add", t.toString() + "*");
            }
        });
    }

    /**
     * Returns "1" if any entry contains subString, "0" if none does, and null for an empty list. On
     * the btnAdd path the text has already matched an alBidNo digit.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++) {
            // Matching is by substring, so the text "1" would match an entry "12".
            if (list.get(i).contains(subString)) {
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                result = "1";
                break;
            } else {
                onResume();
                result = "0";
            }
        }
        utils.showLog("alpromocode", result);
        return result;

    }

    /**
     * Starts the market poll: the first getdata1 runs 2 seconds after resume, and each run then
     * reposts itself every 5 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game = new Runnable() {
            @Override
            public void run() {
                getdata1();
                ha_game.postDelayed(this, 5000);
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every queued message on this handler, including the pending poll.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any poll still queued so that no getdata1 runs after the activity is gone.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Android calls onPause before onStop, so this normally finds nothing left to remove.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }
}
