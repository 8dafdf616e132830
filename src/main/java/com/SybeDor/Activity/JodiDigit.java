/*
 * Places a bid on a two-digit number for one market. The market comes in as a serializable intent
 * extra, and the allowed numbers come from the jodi list cached by utils, or from the digits
 * endpoint when nothing is cached. onCreate chooses which add button to show from the market's
 * session times. getdata1 then refreshes the user's balance and the market record, and onResume
 * repeats that refresh on ha_game every five seconds until the screen pauses, stops or is
 * destroyed. A click on btnAdd maps the typed number to its id and checks session, number, points
 * and balance in that order; only if all pass does adddata send the bid.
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
import com.SybeDor.Models.Model_Market;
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

public class JodiDigit extends Activity {
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    Utils utils;
    Model_User model_user;
    Model_Market model_market;
    /**
     * Market id from the intent, or "" when no model was passed. getdata1 uses it to pick the same
     * market out of each refreshed list, and adddata sends it as market_list_id.
     */
    String mid;
    /**
     * alSname holds the digit text of each alBidNo entry in the same order. The dropdown shows
     * alSname, and onClick maps the typed digit back through alBidNo to an id.
     */
    ArrayList<Model_Digits_Jodi> alBidNo = new ArrayList<>();
    ArrayList<String> alSname = new ArrayList<>();
    /**
     * bid holds the matched entry's id, or "" when the typed number matched nothing. selectedtext
     * starts as "Open" and is not reassigned anywhere in this class, so the session check in
     * onClick passes and adddata sends session_type "1".
     */
    String bid, selectedtext = "Open";
    /**
     * ha_game is created in onCreate on the main thread and runs the repeating refresh there.
     * ra_game keeps the current poll runnable so onResume and onStop can remove that exact
     * instance.
     */
    Handler ha_game;
    Runnable ra_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit);
        ButterKnife.bind(this);
        // Set before any other setup, so exceptions thrown later on a thread without its own
        // handler go to UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));

        new IX_Application(this);
        utils = new Utils(this);
        ha_game = new Handler();

        // The cached user is read without a null check, both here and in getdata1, so a user must
        // already be stored before this screen opens.
        model_user = utils.getUser();
        // Without the extra, the market name and mid become "". The session check below then
        // throws on model_market and lands in its catch, leaving both buttons as the layout
        // defines them.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");
        mid = model_market != null ? model_market.getId() : "";

        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Tapping the balance text hands off to utils.check_add_points with this activity.
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.check_add_points(JodiDigit.this);
            }
        });
        // Chooses between the bid button and the session-out button. Only "HH:mm" is parsed, so
        // all Dates fall on the same epoch day and the comparison is by time of day. Example: open
        // session close "10:30" and now "09:15" means openCloseTime is after now. If the open result
        // is null or the open status is "0", btnAdd is shown. At or after 10:30, btnAddSessinOut is
        // shown.
        try {
            String open_close_time = model_market.getOpen_session_close_time();
            String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String close_close_time = model_market.getClose_session_close_time();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date openCloseTime = sdf.parse(open_close_time);
            Date closeCloseTime = sdf.parse(close_close_time);
            Date now = sdf.parse(currentTime);
            int n = 1;
            if (openCloseTime.after(now)) {
                // Before the open cutoff, bidding is allowed only when there is no open result yet
                // or the open status is "0". Every other case leaves n at 1, which shows the
                // session-out button.
                if (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")) {
                    n = 0;
                }
            } else {
                n = 1;
            }
            // The open and close labels are reformatted from 24-hour "HH:mm" to "h:mm a", so
            // "14:05" shows as "2:05 PM" with AM/PM text from the default locale. A parse failure
            // is swallowed here, so it does not stop the button choice that follows.
            try {
                Date openTime = sdf.parse(model_market.getOpen_time());
                Date closeTime = sdf.parse(model_market.getClose_time());
                tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + new SimpleDateFormat("h:mm a").format(openTime) + "  "));
                tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(closeTime) + " "));
            } catch (Exception e) {

            }
            if (n == 1) {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            utils.showExcpLog("" + e);
        }

        // Both calls return before any network reply. setdata fills the number list or starts a
        // fetch, and getdata1 starts the first balance and market refresh.
        setdata();
        getdata1();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // The balance is parsed before any check, so a non-numeric stored amount throws
                // NumberFormatException before a toast can appear.
                double balance = Double.parseDouble(model_user.getAmount());
                boolean validDigit = false;
                String bidNumber = tvBidNo.getText().toString().trim();
                // Compares the typed number case-insensitively with each entry's digit, and the
                // first match sets bid to that entry's id. Example: typing "07" when an entry's
                // digit is "07" sets bid to that entry's id.
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber != null && bidNumber.length() != 0) {
                        if (alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                            bid = alBidNo.get(i).getId();
                            validDigit = true;
                            break;
                        }
                    }
                }
                // With no match the field is cleared, so the "please select bid number" check
                // below fires instead of a request going out.
                if (validDigit == false) {
                    bid = "";
                    tvBidNo.setText("");
                }
                // The checks run in this order and stop at the first failure; each failure shows
                // one toast and sends nothing.
                if (selectedtext.trim().length() == 0) {
                    utils.showToast("please select session");
                } else if (tvBidNo.getText().toString().trim().length() == 0) {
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

            case R.id.llBackId:
                finish();
                break;
        }
    }

    /**
     * Loads the jodi list cached by utils. On a hit it copies each entry's digit into alSname and
     * attaches the dropdown. AutoCompleteTextView treats a threshold of 0 as 1, so suggestions
     * start after the first character.
     */
    public void setdata() {
        alBidNo = utils.getJodiDigit();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, alSname);
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            // getdigits stores every list and then calls setdata again, which takes the cached
            // branch this time.
            getdigits();
        }
    }

    /**
     * Fetches all digit lists in one request and writes each as JSON under its own preference key.
     * It then calls setdata to rebuild the dropdown from the stored jodi list. Both callbacks call
     * postExecute first, pairing with the preExecute above. A null body returns with no message.
     */
    public void getdigits() {
        utils.preExecute(JodiDigit.this);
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
                    // A non-"1" success code shows the server's error text, or a fixed message
                    // when that text is blank.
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
     * Refreshes user and market state. It posts the user id and the stored device token, then
     * either shows the dialog path or replaces the cached user and redraws the balance. After that
     * it finds the market whose id equals mid and reruns the session check from onCreate. It is
     * called once from onCreate and then by each poll scheduled in onResume.
     */
    public void getdata1() {

        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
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
                // When user_success is "0", the cached user is left as it is.
                // IX_Application.newdialog is shown if it exists and is hidden; otherwise, when it
                // is null or already showing, IX_Application is constructed again.
                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else {
                        new IX_Application(JodiDigit.this);
                    }
                } else {
                    // The old record is removed and the new one written, and model_user is then
                    // read back through utils so the balance shown matches what was stored.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // If no market in the reply matches mid, model_market keeps its previous value
                    // and the check below runs on that.
                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }
                    // Same visibility rule as in onCreate, but the open and close labels are not
                    // redrawn.
                    try {
                        String open_close_time = model_market.getOpen_session_close_time();
                        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        String close_close_time = model_market.getClose_session_close_time();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date openCloseTime = sdf.parse(open_close_time);
                        Date closeCloseTime = sdf.parse(close_close_time);
                        Date now = sdf.parse(currentTime);
                        int n = 1;
                        if (openCloseTime.after(now)) {
                            if (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")) {
                                n = 0;
                            }
                        } else {
                            n = 1;
                        }
                        if (n == 1) {
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAdd).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                            findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        utils.showExcpLog("" + e);
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Sends the bid with the user id, the matched number id, the market id, the points text
     * exactly as typed, and session_type "1" for Open or "0" otherwise. The success code decides
     * the result: "1" finishes the screen; "0", "2" and "5" show the server message and put focus
     * back on the points field; "3" and "4" show only the message; a null body or any other code
     * shows "Error!".
     */
    public void adddata() {
        utils.preExecute(JodiDigit.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_jodi");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_jodi_id", bid + "");
        map.put("market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());
        map.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");
        utils.showParamLog(map+"*");
        Call<Model_Success> call = ApiHandler.getApiService().add_single_digit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                utils.showResponseLog("" + response);
                if (model_success == null) {
                    utils.showToast("Error!");
                } else if (model_success.getSuccess().equalsIgnoreCase("0")) {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();

                } else if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    finish();
                } else  if (model_success.getSuccess().equalsIgnoreCase("2")) {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();
                } else  if (model_success.getSuccess().equalsIgnoreCase("3")) {
                    utils.showToast1(model_success.getError_msg());
                } else  if (model_success.getSuccess().equalsIgnoreCase("4")) {
                    utils.showToast1(model_success.getError_msg());
                }else  if (model_success.getSuccess().equalsIgnoreCase("5")) {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();
                } else {
                    utils.showToast("Error!");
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
     * Returns "1" at the first entry that contains subString anywhere, "0" when none does, and
     * null for an empty list. The match is by containment, not equality: for the list ["07","17"],
     * the text "1" yields "1".
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++) {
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
    public  void onResume(){
        super.onResume();
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        // The first refresh fires 2000 ms after resuming, and each run requeues itself 5000 ms
        // later. ra_game is reassigned here so that the removals in onResume and onStop target the
        // runnable that is currently live.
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
        // Clears every pending runnable and message on ha_game, not only ra_game, so polling stops
        // while the screen is not in front.
        ha_game.removeCallbacksAndMessages(null);

        utils.print("PAUSE");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the queue again on destroy, so no queued poll outlives the activity.
        ha_game.removeCallbacksAndMessages(null);

        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the current poll runnable; onPause has already run by this point in the
        // lifecycle.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

}
