/*
 * Lets the user place a double pana bid on one session of a market. onCreate reads the market from
 * the intent, shows its open and close times, and decides which session radio buttons still take
 * bids. It then loads the digit list, from Utils or through getdigits, and asks getdata1 for fresh
 * market data. While resumed, ha_game repeats getdata1, which refreshes the balance and the market
 * and recomputes the session buttons. The add button checks session, digit, points and cached
 * balance before adddata sends the bid; a successful bid closes the screen.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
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
import com.SybeDor.Models.Model_Digits_DoublePana;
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

public class DoublePana extends Activity {

    /**
     * Digit models from Utils or the server; setdata copies their digit strings, in the same
     * order, into alSname, which feeds the dropdown.
     */
    ArrayList<Model_Digits_DoublePana> alBidNo = new ArrayList<>();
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
    Utils utils;
    Model_User model_user;

    /**
     * Text of the checked radio button, and empty until the user picks one, which onClick rejects;
     * adddata sends session_type "1" for "Open" and "0" for anything else.
     */
    String selectedtext = "";
    /**
     * mid is the market id from the intent, used to find the same market in refreshed lists and
     * sent as market_list_id; bid is the id of the digit matched in onClick.
     */
    String mid,bid;
    Model_Market model_market;

    /**
     * ra_game holds the last runnable posted by onResume so that onResume and onStop can remove
     * that exact instance.
     */
    Handler ha_game;
    Runnable ra_game;
    ArrayList<String> alSname = new ArrayList<>();

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackId:


                finish();

                break;

            case R.id.btnAdd:

                // The balance comes from the cached user, which getdata1 refreshes, so it can lag
                // the server by up to one poll; a non-numeric amount throws here before any
                // message is shown.
                double balance = Double.parseDouble(model_user.getAmount());
                String bidNumber = tvBidNo.getText().toString().trim();
                boolean validDigit = false;


                // Exact, case-insensitive match of the typed text against the digit list; for
                // example "112" matches only the entry whose digit is "112", and that entry's id
                // becomes bid.
                for (int i = 0; i < alBidNo.size(); i++) {

                    if (bidNumber != null && bidNumber.length() != 0) {
                        if (alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {

                            validDigit = true;
                            bid = alBidNo.get(i).getId();
                            break;
                        }
                    }
                }

                // A non-matching entry clears the field, so the empty-field check below fires with
                // "please select bid number" instead of the bid going out with an unknown id.
                if(!validDigit)
                {
                    bid = "";
                    tvBidNo.setText("");
                }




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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_pana);
        ButterKnife.bind(this);
        // Sets the default handler for every thread in the process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));

        new IX_Application(this);

        utils = new Utils(this);

        // Created on the main thread, so the polling runnable and its UI updates run on the main
        // looper.
        ha_game = new Handler();
        model_user = utils.getUser();

        // The launching intent carries the market under "model". Without it the market name and mid
        // stay empty.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        ((TextView)findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");
        // With no market in the intent, getId throws on null and mid falls back to empty.
        try {
            mid = model_market.getId();
        } catch (Exception e) {
            mid = "";
        }
        try {
            // Converts stored "HH:mm" times to 12-hour form, for example "15:30" to "3:30 PM" in
            // an English locale; a parse failure leaves both labels unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date open_time = simpleDateFormat.parse(model_market.getOpen_time());
            Date close_time = simpleDateFormat.parse(model_market.getClose_time());
            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + new SimpleDateFormat("h:mm a").format(open_time) + "  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(close_time) + " "));

        } catch (Exception e) {

        }


        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(DoublePana.this);
            }
        });
        // Keeps selectedtext in step with the group; if no button is checked the lookup returns
        // null and the previous text stays.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (null != radioButton) {
                    selectedtext = (String) radioButton.getText();
                }
            }
        });



        // All three times are parsed as "HH:mm", which puts them on the same day, so only the time
        // of day is compared. With an open session close time of 11:00 and now 10:30, Open is
        // shown if it has no result or its status is "0". When both buttons are hidden, the
        // session-closed text and button replace the add button.
        try {

     String open_session = this.model_market.getOpen_session_close_time();
     String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
     String close_session = this.model_market.getClose_session_close_time();
     SimpleDateFormat format = new SimpleDateFormat("HH:mm");

     Date open_time = format.parse(open_session);
     Date close_time = format.parse(close_session);
     Date current_time = format.parse(currentTime);


     rbOpen.setVisibility(open_time.after(current_time) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
     rbClose.setVisibility(close_time.after(current_time) && (model_market.getClose_result() == null || model_market.getClose_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);

     if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
         findViewById(R.id.tvText).setVisibility(View.VISIBLE);
         findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
         findViewById(R.id.btnAdd).setVisibility(View.GONE);
     } else {
         findViewById(R.id.tvText).setVisibility(View.GONE);
         findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
         findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
     }
 } catch (Exception e) {
     utils.showExcpLog("" + e);
 }
        // setdata may start getdigits; getdata1 runs alongside it and redoes the session check
        // with server data.
        setdata();
        getdata1();
    }


    /**
     * Fills the dropdown from the Utils list when one exists; alSname is appended to, not cleared,
     * so each call adds the digits again.
     */
    public void setdata() {

        alBidNo = utils.getDoublePana();

        if (alBidNo != null) {

            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, alSname);
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);

            // Choosing a suggestion moves focus to the points field.
            tvBidNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    etBidCoin.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else
        {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit category in one request and saves each one as JSON under its own
     * preference key, then calls setdata again to rebuild the dropdown.
     */
    public void getdigits() {
        utils.preExecute(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        ApiHandler.getApiService().getDigit(parms).enqueue(new Callback<Model_Success>() {


            @Override
            public void onResponse(Call<Model_Success> call, final Response<Model_Success> response) {
                // The progress indicator is dismissed before the body is checked, so a null body
                // still hides it.
                utils.postExecute();

                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {

                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each commit writes synchronously on the main thread before the next key
                        // is stored.
                        utils.editor.putString("single_digit",new Gson().toJson(model_success.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(model_success.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(model_success.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(model_success.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(model_success.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(model_success.getModel_Digits_SangamPana())).commit();

                        setdata();

                    }

                    else
                    {
                        utils.showToast("please wait for approval!");
                    }
                } else {
                    // Shows the server's message, or a fixed text when the message is blank.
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
     * Runs at onCreate and on each poll. A user_success of "0" shows the shared dialog; any other
     * value replaces the stored user and the displayed balance. On success "1" it finds the market
     * whose id equals mid and recomputes session visibility as onCreate does; if no id matches,
     * the previous model_market is kept.
     */
    public void getdata1() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "get_today_market_list");
        parms.put("user_id", model_user.getId());
        // Token read from preferences, empty if never stored.
        parms.put("device_token", utils.prefs.getString("device_token", ""));

        ApiHandler.getApiService().getMarket(parms).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {

                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {

                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else {
                        // Reached when no dialog exists or it is already showing, so a new
                        // IX_Application is built.
                        new IX_Application(DoublePana.this);
                    }
                } else {
                    // The stored user is what onClick's balance check reads, so this keeps that
                    // check in step with the server.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());

                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {



                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }

                    try {


                        String open_session = model_market.getOpen_session_close_time();
                        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        String close_session = model_market.getClose_session_close_time();
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

                        Date open_time = format.parse(open_session);
                        Date close_time = format.parse(close_session);
                        Date current_time = format.parse(currentTime);


                        rbOpen.setVisibility(open_time.after(current_time) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
                        rbClose.setVisibility(close_time.after(current_time) && (model_market.getClose_result() == null || model_market.getClose_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);

                        if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
                            findViewById(R.id.tvText).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAdd).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tvText).setVisibility(View.GONE);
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
     * Sends the bid using the digit id from onClick, the market id, the points text and the
     * session type. Success "1" closes the screen; "0", "2" and "5" show the message and focus the
     * points field; "3" focuses Open; "4" focuses Close; a null body or any other value shows
     * "Error!".
     */
    public void adddata() {

        utils.preExecute(this);

        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "placed_bid_digit_double_pana");
        parms.put("user_id", model_user.getId());
        parms.put("bid_digit_double_pana_id", bid);
        parms.put("market_list_id", mid);
        parms.put("bid_total_coin", etBidCoin.getText().toString());
        parms.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");

        utils.showParamLog(parms + "*");

        ApiHandler.getApiService().add_single_digit(parms).enqueue(new Callback<Model_Success>() {


            @Override
            public void onResponse(Call<Model_Success> call, final Response<Model_Success> response) {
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


                } else if (model_success.getSuccess().equalsIgnoreCase("2")) {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();
                } else if (model_success.getSuccess().equalsIgnoreCase("3")) {
                    utils.showToast1(model_success.getError_msg());
                    rbOpen.requestFocus();
                } else if (model_success.getSuccess().equalsIgnoreCase("4")) {
                    utils.showToast1(model_success.getError_msg());
                    rbClose.requestFocus();
                } else if (model_success.getSuccess().equalsIgnoreCase("5")) {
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
     * Returns "1" at the first item containing subString, "0" if none does, and null for an empty
     * list; because it tests containment, "12" counts as found inside "112".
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

    // Refreshes the market data every 5 seconds, starting 2 seconds after resume.
    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a new runnable and overwrites ra_game. The runnable re-posts itself
        // after each refresh.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game = new Runnable() {
            public void run() {
                getdata1();
                // The 5 second gap runs from the start of each getdata1 call, not from its
                // response, since the call returns at once and answers later.
                ha_game.postDelayed(this, 5000);
            }
        }, 2000);
    }

    /**
     * Clears everything queued on ha_game, stopping the poll while paused; onResume starts a fresh
     * chain.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    /**
     * Removes only the runnable held in ra_game.
     */
    @Override
    public void onStop() {
        super.onStop();

        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");


    }
}
