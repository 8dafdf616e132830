/*
 * Screen for placing a triple pana bid on the starline market passed in the intent as "model".
 * onCreate shows the market name, close time and today's date, and loads the digit list from
 * utils, fetching all digit lists from the server when utils has none. It also polls right away,
 * and onResume keeps polling while the screen is in front; each poll refreshes the user's balance
 * and this market, then recomputes which add button is visible. The Add click matches the typed
 * digit against alBidNo, records its id in bid, checks the balance held in model_user and posts
 * the bid, closing the screen on success.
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
import com.SybeDor.Models.Model_Digits_triplePana;
import com.SybeDor.Models.Model_Starline_Market;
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

public class Starline_TriplePana extends Activity {
    Utils utils;
    Model_User model_user;

    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;

    /**
     * Digit models from utils; the id of the entry matching the typed text is what gets sent as
     * the bid.
     */
    ArrayList<Model_Digits_triplePana> alBidNo = new ArrayList<>();
    /**
     * Digit strings of alBidNo in the same order, used by the dropdown adapter and by
     * containsSubString; setdata appends to it without clearing it first.
     */
    ArrayList<String> alSname = new ArrayList<>();
    /**
     * Starts as the market from the intent and is replaced by the matching entry of each
     * successful poll, so setTiming reads the newest copy found by id.
     */
    Model_Starline_Market model_starline_market;

    /**
     * mid is the market id from the intent, or an empty string when none was passed, and is used
     * both to find the market in each poll and in the bid request; bid is the digit id chosen by
     * the last Add click, set to an empty string when nothing matched.
     */
    String mid, bid;

    /**
     * ha_game is created in onCreate, so it posts to the main thread's looper; ra_game keeps the
     * runnable that onResume posts.
     */
    Handler ha_game;
    Runnable ra_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_triple_pana);
        ButterKnife.bind(this);
        // Installs a process-wide default handler, so from here on, uncaught exceptions on threads
        // without their own handler go to UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        utils = new Utils(this);
        ha_game = new Handler();

        model_user = utils.getUser();
        model_starline_market = (Model_Starline_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_starline_market != null ? model_starline_market.getName() : "");
        mid = model_starline_market != null ? model_starline_market.getId() : "";
        try {
            // The close time arrives as 24-hour HH:mm; for example 14:30 is shown as 2:30 PM in an
            // English locale. A missing market or an unparseable time leaves the label as the
            // layout set it, because the exception is ignored.
            Date time1 = new SimpleDateFormat("HH:mm").parse(model_starline_market.getClose_time());
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(time1) + " "));
        } catch (Exception e) {
        }

        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        // Sets button visibility once from the intent's market, before the first poll returns.
        setTiming();

        // setdata fills the dropdown or starts a digit fetch; getdata1 is an immediate first poll,
        // ahead of the delayed chain started in onResume.
        setdata();
        getdata1();


    }

    /**
     * Builds the dropdown from the saved triple pana digits when utils returns them; otherwise it
     * starts getdigits, which calls back here once the lists are saved.
     */
    public void setdata() {
        alBidNo = utils.getTriplePana();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(Starline_TriplePana.this, android.R.layout.simple_dropdown_item_1line, alSname);
            // Android treats a threshold below 1 as 1, so suggestions appear after the first typed
            // character.
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches all six digit lists in one request and saves each one as JSON under its own
     * preference key; a progress indicator stays up until the reply or the failure arrives.
     */
    public void getdigits() {
        utils.preExecute(Starline_TriplePana.this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_for_MATKA_APP_API", "get_digits_all_in_one");

        Call<Model_Success> call_digits = ApiHandler.getApiService().getDigit(hashMap);
        call_digits.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // An empty body, for example from a non-2xx reply, only hides the progress
                // indicator and leaves alBidNo empty.
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each list is committed synchronously, so the data is stored before
                        // setdata reads the digits again.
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
                    // On failure the server's error text is shown, or a fixed message when that
                    // text is blank.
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
     * Polls today's starline markets for this user. When user_success is "0" it raises the shared
     * dialog; otherwise it stores the returned user and shows the balance. On success it then
     * swaps in this market's newest data and reruns setTiming. It is called from onCreate and
     * every 5 seconds by the onResume runnable.
     */
    public void getdata1() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_for_MATKA_APP_API", "get_starline_today_market_list");
        hashMap.put("user_id", model_user.getId());
        // Sends the device token saved in preferences, or an empty string when none is stored.
        hashMap.put("device_token", utils.prefs.getString("device_token", ""));
        Call<Model_Success> call = ApiHandler.getApiService().getMarket(hashMap);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                    // Shows the dialog held in IX_Application when it exists and is hidden; when
                    // none exists or it is already showing, a new IX_Application is built with
                    // this activity.
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else {
                        new IX_Application(Starline_TriplePana.this);
                    }
                } else {
                    // Replaces the stored user JSON and reloads model_user, so the balance shown
                    // and the balance check in onClick use the server's amount.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // Picks the entry whose id matches mid, ignoring case; if none matches, the
                    // previous market stays in place.
                    for(int i=0;i<model_success.getModel_Starline_Market().size();i++){
                        if(model_success.getModel_Starline_Market().get(i).getId().equalsIgnoreCase(mid)){
                            model_starline_market=model_success.getModel_Starline_Market().get(i);
                            break;
                        }
                    }
                    // Runs on every successful poll, so the Add button hides once the close time
                    // passes or a result appears while the screen is open.
                    setTiming();

                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Posts the bid for the digit id in bid, the market mid and the typed point amount, after
     * onClick has validated them. Success closes the screen; a server error keeps it open with
     * focus on the point field.
     */
    public void adddata() {
        utils.preExecute(Starline_TriplePana.this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("request_for_MATKA_APP_API", "placed_bid_digit_triple_pana_starline");
        hashMap.put("user_id", model_user.getId());
        hashMap.put("bid_digit_triple_pana_id", bid);
        hashMap.put("starline_market_list_id", mid);
        hashMap.put("bid_total_coin", etBidCoin.getText().toString());

        utils.showParamLog(hashMap+"*");

        Call<Model_Success> call = ApiHandler.getApiService().add_single_digit(hashMap);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                utils.showResponseLog(""+response);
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
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Returns "1" as soon as an entry contains subString, and "0" when the entries checked so far
     * don't; with an empty list the loop never runs and the result is null. Example: ["111","222"]
     * with "222" gives "0" after the first entry, then "1".
     */
    public String containsSubString(ArrayList<String> list, String subString) {

        String result = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(subString)) {
                result = "1";
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                break;
            } else {
                result = "0";
                onResume();
            }
        }
        utils.showLog("alpromocode", result);

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());

        // First poll comes 2 seconds after resume, then every 5 seconds as the runnable reposts
        // itself. ra_game holds the latest runnable so onStop can remove it.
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

        // Clears every pending post on ha_game, which stops the poll while the screen is not in
        // front; onResume starts a new chain.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any poll still queued so nothing runs against the destroyed screen's views.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();

        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Click handler for the back row, the balance text and the Add button, wired by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvCoin:
                utils.check_add_points(this);
                break;
            case R.id.btnAdd:
                // The balance comes from the user last stored by getdata1 and is parsed as a
                // number on each click.
                double coin = Double.parseDouble(model_user.getAmount());
                String bidNumber = tvBidNo.getText().toString().trim();

                boolean validDigit=false;
                // Matches the trimmed text exactly, ignoring case, so a partial entry such as "11"
                // does not select "111".
                for (int i = 0; i < alBidNo.size(); i++) {
                    if ( bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit=true;
                        break;
                    }
                }
                // An unmatched entry clears both bid and the field, so it fails the empty check
                // next and shows the select-number message.
                if(!validDigit){bid ="";tvBidNo.setText("");}

                if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast("please select bid number");
                } else if (containsSubString(alSname, tvBidNo.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                } else if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                } else if (coin < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                } else {
                    adddata();
                }
                break;
        }
    }

    // Bidding stays open until the close session's close time, unless a result has been declared
    private void setTiming() {

        // Both times are parsed with the same HH:mm pattern, so they land on the same day and only
        // clock time is compared. For example, with a close of 15:30 and now 14:05 the Add button
        // shows; at 15:30 exactly after() is false and the session-out button shows.
        try {
            SimpleDateFormat sdf24hr = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String now = sdf24hr.format(new Date());
            String closeSessionCloseTime = model_starline_market.getClose_session_close_time();
                 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date closeTime = sdf.parse(closeSessionCloseTime);
            Date currentTime = sdf.parse(now);
            if(closeTime.after(currentTime) && (model_starline_market.getOpen_result() ==null||model_starline_market.getOpen_status().equalsIgnoreCase("0") )){
                    findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                    findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);

            }else {
                 findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                 findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A null market or an unparseable time is only logged, and both buttons keep their
            // current visibility.
            utils.showExcpLog("" + e);
        }
    }

}
