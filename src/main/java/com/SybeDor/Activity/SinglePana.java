/*
 * Screen for placing a single-pana bid on one market: it shows the market's open and close times,
 * lets the user pick a session and a pana, and posts the bid. onCreate reads the market passed in
 * the intent and decides which session buttons to show from the session close times, results and
 * statuses. It then fills the pana list through setdata, which falls back to getdigits when
 * nothing is cached. getdata1 refreshes the balance and the market on each poll while the screen
 * is resumed and runs the same session check again. onClick validates the entry against alBidNo
 * and alSname before adddata sends it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.UnCaughtException;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_SinglePana;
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

public class SinglePana extends Activity {

    Utils utils;
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbClose)
    RadioButton rbClose;
    @BindView(R.id.rbOpen)
    RadioButton rbOpen;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Label of the checked session button. It stays empty until the user checks one, which onClick
     * treats as no session chosen; adddata maps "Open" in any case to session_type 1 and every
     * other label to 0.
     */
    String selectedtext = "";

    Handler ha_game;
    /**
     * The current polling runnable, kept so that onStop and the next onResume can remove exactly
     * this instance from ha_game.
     */
    Runnable ra_game;

    /**
     * Starts as the market from the intent extra "model" and is replaced by the matching entry in
     * each successful getdata1 reply. If it is null, mid is empty and both time blocks in onCreate
     * end in their catch.
     */
    Model_Market model_market;
    Model_User model_user;
    /**
     * The market id, used to find this market again in getdata1 and sent as market_list_id by
     * adddata.
     */
    String mid;
    /**
     * Id of the pana matched in onClick; it is set to empty when the typed text matches no entry.
     */
    String bid;

    /**
     * Pana entries, each with a digit and an id; onClick matches the typed text against the digit
     * to find the id.
     */
    ArrayList<Model_Digits_SinglePana> alBidNo = new ArrayList<>();
    /**
     * The digit strings of alBidNo, in the same order, used by the dropdown and by
     * containsSubString. setdata appends to this list without clearing it first.
     */
    ArrayList<String> alSname = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets UnCaughtException as the process-wide default handler for uncaught exceptions, so
        // it covers every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(SinglePana.this));
        setContentView(R.layout.activity_single_pana);
        // Binding has to follow setContentView, because ButterKnife looks up the @BindView fields
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        utils = new Utils(this);
        ha_game = new Handler();
        model_user = utils.getUser();

        // A missing extra leaves the market name blank and mid empty, instead of failing at this
        // point.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");
        mid = model_market != null ? model_market.getId() : "";

        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(SinglePana.this);
            }
        });
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (radioButton != null) {
                    selectedtext = (String) radioButton.getText();
                }
            }
        });

        try {
            // Market times arrive in 24-hour HH:mm form and are shown in 12-hour form, so "14:30"
            // becomes "2:30 PM" in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date openDate = sdf.parse(model_market.getOpen_time());
            Date closeDate = sdf.parse(model_market.getClose_time());

            String openText = new SimpleDateFormat("h:mm a").format(openDate);
            String closeText = new SimpleDateFormat("h:mm a").format(closeDate);

            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + openText + "  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + closeText + " "));
        } catch (Exception e) {

        }

        // A session button is shown only when that session's close time is still ahead and either
        // no result is recorded or its status is "0". All three times go through the same HH:mm
        // parser, so they fall on the same day and after() compares only the time of day. For
        // example, an open-session close time of 11:30 at 10:15 keeps rbOpen visible, while at
        // 11:45 it hides it.
        try {
            String openSessionCloseTime = model_market.getOpen_session_close_time();
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String closeSessionCloseTime = model_market.getClose_session_close_time();

            SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
            Date openTime = parser.parse(openSessionCloseTime);
            Date closeTime = parser.parse(closeSessionCloseTime);
            Date currentTime = parser.parse(now);

            String openResult = model_market.getOpen_result();
            String closeResult = model_market.getClose_result();

            rbOpen.setVisibility(openTime.after(currentTime) && (openResult == null || model_market.getOpen_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
            rbClose.setVisibility(closeTime.after(currentTime) && (closeResult == null || model_market.getClose_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
            // When neither session is open, the session-out text and button take the place of
            // btnAdd, so no bid can be submitted from this screen.
            if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
                findViewById(R.id.tvText).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tvText).setVisibility(View.GONE);
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            utils.showExcpLog("" + ex);
        }
        // setdata fills the pana list, and getdata1 makes one immediate refresh on top of the
        // polling that onResume starts.
        setdata();
        getdata1();
    }

    /**
     * Builds the dropdown from the single-pana list that Utils reads from storage. When that list
     * is null, it uses an empty list and calls getdigits, whose success path calls setdata again
     * once the lists are stored.
     */
    public void setdata() {
        alBidNo = utils.getSinglePana();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>
                    (this, android.R.layout.simple_dropdown_item_1line, alSname);
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit list in one request and stores each as JSON under its own preference
     * key; single_pana is the key setdata reads back. A progress indicator is shown before the
     * call and hidden on both response and failure. On failure or a null body the screen keeps its
     * empty list, so onClick clears every typed number and asks for one.
     */
    public void getdigits() {
        utils.preExecute(SinglePana.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        Call<Model_Success> call = ApiHandler.getApiService().getDigit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success res = response.body();
                if (res == null) {
                    return;
                }
                if (res.getSuccess().equalsIgnoreCase("1")) {
                    if (res.getSuccess().equalsIgnoreCase("1")) {
                        // commit() writes each key synchronously, so single_pana is already stored
                        // when setdata reads it a few lines below.
                        utils.editor.putString("single_digit", new Gson().toJson(res.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(res.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(res.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(res.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(res.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(res.getModel_Digits_SangamPana())).commit();
                        setdata();
                    } else {
                        utils.showToast("please wait for approval!");
                    }
                } else {
                    // If the server's error message is blank after trimming, a fixed text is shown
                    // instead.
                    utils.showToast(res.getError_msg().trim().length() == 0 ? "incorrect number or password!" : res.getError_msg());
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
     * Refreshes the user and this market from today's market list, with no progress indicator. A
     * user_success of "0" shows the shared IX_Application dialog if it exists and is not showing,
     * and otherwise constructs IX_Application. Any other value replaces the stored user and the
     * balance label. When success is "1", the entry whose id equals mid, ignoring case, replaces
     * model_market and the session buttons are worked out again as in onCreate. If no entry
     * matches, the previous market is kept.
     */
    public void getdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
        map.put("user_id", model_user.getId());
        // Sends the token that Splash stores under device_token, or an empty string if none was
        // saved.
        map.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(map + "*HANDLER");
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, final Response<Model_Success> response) {
                Model_Success res = response.body();
                if (res == null) {
                    return;
                }
                if(res!= null && res.getUser_success().equalsIgnoreCase("0"))
                {
                    if(IX_Application.newdialog!= null && !IX_Application.newdialog.isShowing())
                    {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) { utils.print("dialog "+e);}
                    }
                    else {
                        new IX_Application(SinglePana.this);
                    }
                }
                else {
                    // The user is written to preferences and then read back through utils.getUser,
                    // so model_user and the stored copy hold the same data.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(res.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }
                if (res.getSuccess().equalsIgnoreCase("1")) {
                    for(int i= 0; i < res.getModel_Market().size(); i++)
                    {
                        if(res.getModel_Market().get(i).getId().equalsIgnoreCase(mid))
                        {
                            model_market = res.getModel_Market().get(i);
                            break;
                        }
                    }

                    try {
                        String openSessionCloseTime = model_market.getOpen_session_close_time();
                        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        String closeSessionCloseTime = model_market.getClose_session_close_time();

                        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                        Date openTime = parser.parse(openSessionCloseTime);
                        Date closeTime = parser.parse(closeSessionCloseTime);
                        Date currentTime = parser.parse(now);

                        String openResult = model_market.getOpen_result();
                        String closeResult = model_market.getClose_result();
                        rbOpen.setVisibility(openTime.after(currentTime) && (openResult == null || model_market.getOpen_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
                        rbClose.setVisibility(closeTime.after(currentTime) && (closeResult == null || model_market.getClose_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
                        if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
                            findViewById(R.id.tvText).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAdd).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tvText).setVisibility(View.GONE);
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                            findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception ex)
                    {
                        utils.showExcpLog(""+ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // Log error here since request failed
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Posts the bid using bid and selectedtext as set in onClick and the raw text of etBidCoin. A
     * success value of "1" closes the screen. Codes 0, 2 and 5 show the server message and focus
     * the amount field, while 3 and 4 show it and focus the open or the close button. A null body
     * or any other code shows a generic error.
     */
    public void adddata() {
        utils.preExecute(SinglePana.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_single_pana");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_single_pana_id", bid);
        map.put("market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());
        // For example, "Open" is sent as "1" and "Close" as "0".
        map.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");
        utils.showParamLog(map + "*");
        ApiHandler.getApiService().add_single_digit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, final Response<Model_Success> response) {
                utils.postExecute();
                Model_Success res = response.body();
                utils.showResponseLog("" + response);
                if (res == null) {
                    utils.showToast("Error!");
                } else if (res.getSuccess().equalsIgnoreCase("0")) {
                    utils.showToast1(res.getError_msg());
                    etBidCoin.requestFocus();
                } else if (res.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    finish();
                } else if (res.getSuccess().equalsIgnoreCase("2")) {
                    utils.showToast1(res.getError_msg());
                    etBidCoin.requestFocus();
                } else if (res.getSuccess().equalsIgnoreCase("3")) {
                    utils.showToast1(res.getError_msg());
                    rbOpen.requestFocus();
                } else if (res.getSuccess().equalsIgnoreCase("4")) {
                    utils.showToast1(res.getError_msg());
                    rbClose.requestFocus();
                } else if (res.getSuccess().equalsIgnoreCase("5")) {
                    utils.showToast1(res.getError_msg());
                    etBidCoin.requestFocus();
                } else {
                    utils.showToast("Error!");
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                // Log error here since request failed
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Returns "1" as soon as an entry contains subString anywhere, "0" when none does, and null
     * for an empty list. Matching uses contains, so with the list ["128", "137"] the text "37"
     * fails on "128" and then passes on "137".
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(subString)) {
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                result = "1";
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
        // Polls the market list every 5 seconds, starting 2 seconds after resume. onPause and
        // onStop remove the pending run, so polling only happens while the screen is in front.
        // Each resume starts a new chain.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        // ra_game is assigned inside the call, so the next removeCallbacks(ra_game) targets this
        // instance.
        ha_game.postDelayed(ra_game = new Runnable() {
            public void run() {
                getdata1();
                // The runnable posts itself again after each run, which keeps the chain going
                // until it is removed.
                ha_game.postDelayed(this, 5000);
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null clears everything queued on ha_game, not only ra_game.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the queue again, so that no poll runs getdata1 against an activity that has been
        // destroyed.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the current polling runnable.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Branches on the clicked view's id; this class registers it as a listener for neither btnAdd
     * nor llBackId.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // The balance is parsed from the user data held at click time, which the last
                // getdata1 reply refreshes.
                double balance = Double.parseDouble(model_user.getAmount());
                boolean validDigit = false;
                String bidNumber = tvBidNo.getText().toString().trim();
                // The typed number has to equal a pana digit exactly, ignoring case. A match
                // stores that entry's id in bid; otherwise bid and the field are cleared, so the
                // checks below stop at the empty-number message.
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }
                }
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }
                // The checks run in this order: session chosen, number present, number found in
                // alSname, amount present, amount within balance. adddata runs only when all of
                // them pass.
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
}
