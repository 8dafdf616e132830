/*
 * Screen for placing a single-digit bid on one market: it shows the market's open and close times,
 * the user's coin balance and today's date, and the user picks a session and a digit and enters
 * coins. The allowed digits come from a cached list in Utils; when that list is missing, a server
 * fetch refills the cache and runs setdata again. While the screen is resumed, a Handler polls the
 * market list every five seconds through getdata1, which refreshes the balance and decides which
 * session buttons and which add button show. onClick validates the form before adddata posts the
 * bid, and the activity finishes when the bid succeeds.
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
import com.SybeDor.Models.Model_Digits_Single;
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

public class SingleDigit extends Activity {

    @BindView(R.id.rbClose)
    RadioButton rbClose;
    @BindView(R.id.rbOpen)
    RadioButton rbOpen;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Logged-in user read through Utils; each poll that returns user data replaces it, so later
     * balance checks use the newest amount.
     */
    Model_User model_user;
    /**
     * Digit records a bid may use; onClick maps the typed digit to its record id through this
     * list.
     */
    ArrayList<Model_Digits_Single> alBidNo = new ArrayList<>();
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    /**
     * Market passed in the intent under "model"; each successful poll replaces it with the entry
     * whose id equals mid.
     */
    Model_Market model_market;
    /**
     * selectedtext holds the label of the checked session button and stays empty until one is
     * picked; bid is the chosen digit's record id and mid is the market id sent with every
     * request.
     */
    String selectedtext = "", bid, mid;
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    Utils utils;
    Handler ha_game;
    /**
     * Kept in a field so onResume and onStop can remove the pending poll.
     */
    Runnable ra_game;
    /**
     * Digit labels offered in the drop-down, in the same order as alBidNo.
     */
    ArrayList<String> alSname = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit);
        // Replaces the process-wide default handler, so any uncaught exception from this point on
        // goes to UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(SingleDigit.this));
        // Must follow setContentView, or the annotated views would not exist yet.
        ButterKnife.bind(this);
        utils = new Utils(SingleDigit.this);
        ha_game=new Handler();
        model_user = utils.getUser();
        // Null when the intent carries no market; the ternaries cover the name and id, and the
        // time parsing below then lands in its catch.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        ((TextView)findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");

        mid = model_market != null ? model_market.getId() : "";
        // Times are stored as 24-hour "HH:mm" text, for example "14:30", which shows as "2:30 PM"
        // in an English locale. If parsing fails, both labels stay as they were.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            final Date openTime = sdf.parse(model_market.getOpen_time());
            final Date closeTime = sdf.parse(model_market.getClose_time());
            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + new SimpleDateFormat("h:mm a").format(openTime) + "  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(closeTime) + " "));

        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Keeps the checked button's label; adddata later sends session_type "1" for "Open" and
        // "0" for any other label.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (radioButton != null) {
                    selectedtext = (String) radioButton.getText();
                }
            }
        });

        // A session stays open for bids only while its session close time is still ahead of the
        // clock and either it has no result or its status is "0". Both values are parsed from
        // "HH:mm", so they compare as times of the same day. For example, with a close time of
        // 11:00, Open stays visible at 10:45, and at 11:00 it hides because after is strict.
        try {
            String open_close_time = model_market.getOpen_session_close_time();
            SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String strDate = mdformat.format(new Date());

            String close_close_time = model_market.getClose_session_close_time();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            final Date openCloseTime = sdf.parse(open_close_time);
            final Date closeCloseTime = sdf.parse(close_close_time);
            Date date = sdf.parse(strDate);

            Boolean open = openCloseTime.after(date) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"));
            Boolean close = closeCloseTime.after(date) && (model_market.getClose_result() == null || model_market.getClose_status().equalsIgnoreCase("0"));
            rbOpen.setVisibility(open ? View.VISIBLE : View.GONE);

            rbClose.setVisibility(close ? View.VISIBLE : View.GONE);

            // When both sessions are hidden, the session-out button and text replace the add
            // button.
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
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(SingleDigit.this);
            }
        });
        // setdata fills the digit list, and getdata1 makes one immediate poll on top of the chain
        // that onResume starts.
        setdata();
        getdata1();
    }

    /**
     * Handles the add and back views. For add, it first turns the typed text into a digit id, then
     * checks session, digit, coins and balance in that order, and shows only the first failure as
     * a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Parsed before any check runs; an amount that is not numeric throws
                // NumberFormatException here.
                double balance = Double.parseDouble(model_user.getAmount());
                boolean validDigit = false;
                String bidNumber = tvBidNo.getText().toString().trim();
                // Matches the whole text, ignoring case; for example, typing "7" selects the
                // record whose digit is "7" and stores its id in bid.
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber != null && bidNumber.length() != 0)
                        if (alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                            bid = alBidNo.get(i).getId();
                            validDigit = true;
                            break;
                        }
                }
                // Clearing the field makes the next check report a missing number rather than
                // submit an unknown one.
                if (!validDigit) {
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
                } else if (balance < Double.parseDouble(etBidCoin.getText().toString()))
                    utils.showToast("Insufficient balance");
                else {
                    adddata();
                }
                break;
            case R.id.llBackId:
                SingleDigit.this.finish();
                break;
        }
    }

    /**
     * Copies each cached digit label into alSname and attaches the labels to the drop-down. When
     * the cache has nothing, it starts getdigits, which calls setdata again once the cache is
     * refilled.
     */
    public void setdata() {
        alBidNo = utils.getSingleDigit();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SingleDigit.this, android.R.layout.simple_dropdown_item_1line, alSname);
            // set the threshold
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(arrayAdapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit table in one request and stores each table as JSON in preferences under
     * its own key, then runs setdata again. The progress indicator shown by preExecute is
     * dismissed on both response and failure. A response with no body ends without a message.
     */
    public void getdigits() {
        utils.preExecute(SingleDigit.this);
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
                        // commit writes each key synchronously, so the single_digit list is stored
                        // before setdata reads it back.
                        utils.editor.putString("single_digit", new Gson().toJson(model_success.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(model_success.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(model_success.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(model_success.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(model_success.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(model_success.getModel_Digits_SangamPana())).commit();
                        setdata();
                    } else
                        utils.showToast("please wait for approval!");
                } else
                    utils.showToast(model_success.getError_msg().trim().length() == 0 ? "incorrect number or password!" : model_success.getError_msg());
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }


    /**
     * Requests today's market list for the user. A user_success of "0" shows the shared
     * IX_Application dialog, and creates one when none exists or the current one is already
     * showing. Any other value replaces the stored user_detail and refreshes the balance. On
     * success "1", it picks the market whose id equals mid and applies the session rules again.
     */
    public void getdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
        map.put("user_id", model_user.getId());
        // Sends an empty string when no device token has been saved.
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
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else
                        new IX_Application(SingleDigit.this);
                }
                else {
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // If no entry matches mid, model_market keeps its previous value.
                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }
                    // The same rules as in onCreate, checked again on each poll so a session
                    // disappears from the screen once its close time passes.
                    try {
                        String open_close_time = model_market.getOpen_session_close_time();
                        SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String strDate = mdformat.format(new Date());

                        String close_close_time = model_market.getClose_session_close_time();

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        final Date openCloseTime = sdf.parse(open_close_time);
                        final Date closeCloseTime = sdf.parse(close_close_time);
                        Date date = sdf.parse(strDate);

                        Boolean open = openCloseTime.after(date) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"));
                        Boolean close = closeCloseTime.after(date) && (model_market.getClose_result() == null || model_market.getClose_status().equalsIgnoreCase("0"));
                        rbOpen.setVisibility(open ? View.VISIBLE : View.GONE);

                        rbClose.setVisibility(close ? View.VISIBLE : View.GONE);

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
                // A failed poll is only logged; the chain started in onResume keeps posting.
                utils.showLog("Failure getdata1", t.toString());
            }
        });
    }

    /**
     * Posts the bid from the fields onClick has validated: the digit id, market id mid, the coin
     * text as typed, and session_type "1" for a session labelled "Open", otherwise "0".
     */
    public void adddata() {
        utils.preExecute(SingleDigit.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_single");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_single_id", bid);
        map.put("market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());
        map.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");

        utils.showParamLog(map + "*");
        Call<Model_Success> call = ApiHandler.getApiService().add_single_digit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                // Codes 0, 2 and 5 put focus back on the coin field, 3 on the Open button and 4 on
                // the Close button, each with the server's message. Only "1" closes the screen,
                // and a missing body or an unknown code shows a generic error.
                utils.postExecute();
                utils.showResponseLog(response + "*");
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
                } else
                    utils.showToast("Error!");
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // A network failure hides the progress indicator and logs the error, and the
                // screen stays open.
                utils.postExecute();
                utils.showLog("Failure add", t.toString() + "*");
            }
        });
    }

    /**
     * Returns "1" if any entry contains subString, such as "2" in "12", and "0" otherwise. It stops
     * at the first match.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        // Stays null when the list is empty, so the caller gets null rather than "0".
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

    /**
     * Each call replaces the polling chain, so only one runs while the screen stays resumed.
     * onPause clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // poll the market state: first after 2 seconds, then every 5 seconds
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game=new Runnable() {
            @Override
            public void run() {
                getdata1();
                // The runnable reposts itself right after starting each request, so runs stay 5
                // seconds apart whenever the responses arrive.
                ha_game.postDelayed(this,5000);
            }
        },2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending message on this handler, including the poll, so no requests go out
        // while paused.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any poll still queued, so none runs after the activity is destroyed.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the current poll runnable, which onPause has normally cleared already.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }
}
