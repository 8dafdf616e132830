/*
 * Lets a user place a single-digit bid on the market passed in the intent's "model" extra.
 * onCreate fills the header from that market and uses setTiming to choose which add button shows.
 * It then loads the digit list, either from stored data or through getdigits, which stores the
 * server lists and calls setdata again. It also requests a refresh with getdata1. While the screen
 * is resumed, a Handler reruns getdata1 every 5 s; each run refreshes the stored user and balance,
 * swaps in the matching market and recomputes the buttons. onClick validates the digit, the points
 * and the balance before adddata posts the bid.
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
import com.SybeDor.Models.Model_Digits_Single;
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

public class Gali_SingleDigit_Right extends Activity {
    Utils utils;
    Model_User model_user;
    Model_Gali_Market model_gali_market;
    /**
     * Digit models loaded by setdata; onClick takes the id of the entry whose digit matches the
     * typed text.
     */
    ArrayList<Model_Digits_Single> alBidNo = new ArrayList<>();
    /**
     * Digit strings in the same order as alBidNo; they feed the dropdown and the substring check
     * in onClick.
     */
    ArrayList<String> alSname = new ArrayList<>();
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Id of the digit matched in onClick, or "" when nothing matched; adddata sends it.
     */
    String bid;
    /**
     * Market id from the intent, or "" without one; each refresh looks up the market by it, and
     * adddata sends it with the bid.
     */
    String mid;
    Handler ha_game;
    /**
     * Kept in a field so onResume and onStop can remove this exact runnable from ha_game.
     */
    Runnable ra_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_single_digit_right);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        ButterKnife.bind(this);
        utils = new Utils(this);
        ha_game = new Handler();
        model_user = utils.getUser();
        // May be null when the extra is absent; the next two lines guard for that and fall back to
        // "".
        model_gali_market = (Model_Gali_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_gali_market != null ? model_gali_market.getName() : "");
        mid = model_gali_market != null ? model_gali_market.getId() : "";
        // A null market or an unparsable close time lands in the empty catch and leaves tvCloseId
        // as laid out.
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date1 = format.parse(model_gali_market.getClose_time());
            // Reformats the 24-hour time to 12-hour form, e.g. "18:30" becomes "6:30 PM" with the
            // default locale's AM/PM marker.
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(date1) + " "));
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Runs first on the intent's market, so a button shows before the first refresh arrives.
        setTiming();
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(Gali_SingleDigit_Right.this);
            }
        });
        setdata();
        getdata1();
    }

    /**
     * Both times are parsed with the same "HH:mm" format, so they fall on the same day and only
     * hours and minutes are compared. With a close time of 14:00, at 13:59 closeTime.after is true
     * and btnAdd can show; at 14:00 the times are equal, after is false, and the session-out
     * button shows. A null open_result skips the open_status check through the short-circuit. Any
     * exception is logged and leaves both buttons as they were.
     */
    private void setTiming() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String now = df.format(new Date());
            String closeSessionCloseTime = model_gali_market.getClose_session_close_time();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date closeTime = format.parse(closeSessionCloseTime);
            Date currentTime = format.parse(now);
            if (closeTime.after(currentTime) && (model_gali_market.getOpen_result() == null || model_gali_market.getOpen_status().equalsIgnoreCase("0"))) {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            utils.showExcpLog(e + "");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.btnAdd:
                double balance = Double.parseDouble(model_user.getAmount());
                String bidNumber = tvBidNo.getText().toString().trim();
                boolean validDigit = false;
                // Matches the trimmed input case-insensitively against each digit; the first match
                // gives bid its id.
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }
                }
                // Clearing unmatched text makes the empty check below fire, so a bad digit shows
                // "please select bid number".
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }
                if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast("please select bid number");
                } else if (containsSubString(alSname, tvBidNo.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                } else if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                } else if (balance < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                } else {
                    adddata();
                }
                break;
        }
    }

    /**
     * Appends each digit to alSname on every call. The first call finds no stored list, so alSname
     * stays empty until getdigits calls back with the stored data.
     */
    public void setdata() {
        alBidNo = utils.getSingleDigit();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, alSname);
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Shows progress through preExecute; both callbacks hide it through postExecute before
     * anything else.
     */
    public void getdigits() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        ApiHandler.getApiService().getDigit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Stores all six digit lists as JSON under fixed keys, so the setdata call
                        // after these reads single_digit back from storage.
                        utils.editor.putString("single_digit", new Gson().toJson(model_success.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(model_success.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(model_success.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(model_success.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(model_success.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(model_success.getModel_Digits_SangamPana())).commit();
                        setdata();
                    } else {
                        utils.showToast("please wait for approval!");
                    }
                } else {
                    // A blank server error message is replaced with the fixed fallback text.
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
     * Shows no progress dialog, since this also runs from the poll in onResume.
     */
    public void getdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_gali_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                // user_success "0" shows the shared IX_Application dialog if it exists and is
                // hidden. Otherwise, including when it is already showing, a new IX_Application is
                // built for this activity.
                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing())
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    else
                        new IX_Application(Gali_SingleDigit_Right.this);
                } else {
                    // Any other value replaces the stored user with the response's user, then
                    // re-reads it so balance checks in onClick use the new amount.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // Picks the market whose id equals mid, ignoring case; if none matches, the
                    // previous model_gali_market stays.
                    for (int i = 0; i < model_success.getModel_Gali_Market().size(); i++) {
                        if (model_success.getModel_Gali_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_gali_market = model_success.getModel_Gali_Market().get(i);
                            break;
                        }
                    }

                    // Recomputes the buttons against the current clock with the refreshed market.
                    setTiming();
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure getdata1", t.toString());
            }
        });
    }

    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_single_right_gali");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_single_id", bid);
        map.put("gali_market_list_id", mid);
        // Sends the points as typed, without trimming, while onClick compares the parsed value
        // with the balance.
        map.put("bid_total_coin", etBidCoin.getText().toString());
        utils.showParamLog(map + "*");
        ApiHandler.getApiService().add_single_digit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                utils.showResponseLog(response + "*");
                Model_Success model_success = response.body();
                utils.showResponseLog("" + response);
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
     * Returns "1" if any entry contains subString and "0" if none does. For an empty list it
     * returns null.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++) {
            // E.g. with digits "0" to "9" and input "5", the entry "5" matches and the result is
            // "1".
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

    @Override
    public void onResume() {
        super.onResume();
        // First refresh comes 2 s after resume, then every 5 s, because the runnable reposts
        // itself until its callbacks are removed.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game = new Runnable() {
            @Override
            public void run() {
                getdata1();
                ha_game.postDelayed(this, 5000L);
            }
        }, 2000L);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending callback on ha_game, stopping the poll until onResume starts a new
        // one.
        ha_game.removeCallbacksAndMessages(null);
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
        // Removes only the polling runnable.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }
}
