/*
 * Lets the user place a half sangam bid on one market: a pana from one list and a single digit
 * from another, for the open or close session, with a coin amount. onCreate reads the market from
 * the intent and the user from utils, fills the labels, and decides from the market's session
 * times whether bidding is still offered. It then loads the digit lists with setdata, falling back
 * to getdigits over the network, and fetches a refresh with getdata1. While resumed, a Handler
 * repeats getdata1 so the balance and session controls follow the server. onClick checks the
 * entries against the lists and the balance, then adddata posts the bid.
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
import com.SybeDor.Models.Model_Digits_SangamPana;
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

public class Half_Sangam extends Activity {

    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.tvBidNo1)
    AutoCompleteTextView tvBidNo1;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbClose)
    RadioButton rbClose;
    @BindView(R.id.rbOpen)
    RadioButton rbOpen;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    Utils utils;
    /**
     * ha_game runs the polling runnable on the thread that created it in onCreate; ra_game is kept
     * so onResume and onStop can remove exactly that runnable.
     */
    Handler ha_game;
    Runnable ra_game;
    /**
     * Text of the checked radio button, compared case-insensitively to "Open"; it stays empty
     * until the user checks one, and onClick rejects an empty value with a toast.
     */
    String selectedtext = "";
    Model_User model_user;
    /**
     * Market id sent with each bid and used by getdata1 to find this market in the refreshed list;
     * it is empty when no market came in the intent.
     */
    String mid;
    Model_Market model_market;
    /**
     * Server ids of the chosen pana and digit, set in onClick by exact match against the lists and
     * reset to empty when the entered text matches nothing.
     */
    String bid;
    String bid_single;
    /**
     * Digit models from utils; alSname and alSname_single hold only their digit strings, which
     * feed the dropdown adapters and containsSubString.
     */
    ArrayList<Model_Digits_SangamPana> alBidNo = new ArrayList<>();
    ArrayList<Model_Digits_Single> alBidNo_single = new ArrayList<>();
    ArrayList<String> alSname = new ArrayList<>();
    ArrayList<String> alSname_single = new ArrayList<>();
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam);
        ButterKnife.bind(this);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(Half_Sangam.this));
        utils = new Utils(this);
        ha_game = new Handler();
        model_user = utils.getUser();
        // The market arrives as a Serializable extra named "model"; a missing extra leaves
        // model_market null, so the name label and the id fall back to empty strings.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");
        mid = model_market != null ? model_market.getId() : "";

        // Turns the market's 24-hour open and close times into 12-hour labels, e.g. "14:30"
        // becomes "2:30 PM", with the AM/PM text following the default locale. Any exception here,
        // including one from a null market, is swallowed and leaves the labels as laid out.
        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            Date openTime = displayFormat.parse(model_market.getOpen_time());
            Date closeTime = displayFormat.parse(model_market.getClose_time());
            SimpleDateFormat displayFormat1 = new SimpleDateFormat("h:mm a");

            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + displayFormat1.format(openTime) + "  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + displayFormat1.format(closeTime) + " "));
        } catch (Exception e) {

        }
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Tapping the balance hands off to utils.check_add_points with this activity.
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(Half_Sangam.this);
            }
        });
        // Choosing Open relabels the inputs so the pana field asks for the close pana and the
        // digit field for the open digit; any other choice asks for the open pana and the close
        // digit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (radioButton != null) {
                    selectedtext = (String) radioButton.getText();
                    if (selectedtext.equalsIgnoreCase("Open")) {
                        ((TextView) findViewById(R.id.tvOpenDigitTitleId)).setText("Enter Close Pana");
                        ((TextView) findViewById(R.id.tvClosePanaTitleId)).setText("Enter Open Digit");
                        ((TextView) findViewById(R.id.tvBidNo1)).setHint("Digit ");
                        ((TextView) findViewById(R.id.tvBidNo)).setHint("Digit");
                    } else {
                        ((TextView) findViewById(R.id.tvOpenDigitTitleId)).setText("Enter Open Pana");
                        ((TextView) findViewById(R.id.tvClosePanaTitleId)).setText("Enter Close Digit");
                        ((TextView) findViewById(R.id.tvBidNo1)).setHint("Digit");
                        ((TextView) findViewById(R.id.tvBidNo)).setHint("Digit");
                    }
                }
            }
        });

        tvBidNo1 = findViewById(R.id.tvBidNo1);
        // Formatting the current time and parsing it with the same HH:mm pattern as the market
        // time puts both on the same day, so after() compares time of day only. For example,
        // "14:30" against "13:05" keeps the buttons visible (result condition permitting), while
        // at 14:30 or later both hide.
        try {
            String opentime = model_market.getOpen_session_close_time();
            String currenttime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String closetime = model_market.getClose_session_close_time();
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            Date openTime = displayFormat.parse(opentime);
            Date closeTime = displayFormat.parse(closetime);
            Date currentTime = displayFormat.parse(currenttime);
            // A session is offered only before the open-session close time, and only while the
            // market has no open result or its open status is "0". Both buttons share this test,
            // so they show or hide together.
            rbOpen.setVisibility(openTime.after(currentTime) &&
                    (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"))
                    ? View.VISIBLE : View.GONE);
            rbClose.setVisibility(openTime.after(currentTime) &&
                    (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"))
                    ? View.VISIBLE : View.GONE);
            // With no session to pick, the tvText notice and btnAddSessinOut replace btnAdd, so
            // onClick's btnAdd path cannot be reached.
            if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
                findViewById(R.id.tvText).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            utils.showExcpLog(e + "");
        }

        // setdata fills the autocompletes from the cached lists; getdata1 fetches an immediate
        // refresh instead of waiting for the first poll that onResume schedules.
        setdata();
        getdata1();

    }

    /**
     * Fills both autocomplete fields from the lists utils returns. When either list is null, it
     * starts getdigits instead, whose success callback calls setdata again.
     */
    public void setdata() {
        alBidNo = utils.getSangamPana();
        alBidNo_single = utils.getSingleDigit();
        if (alBidNo == null || alBidNo_single == null) {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            alBidNo_single = new ArrayList<>();
            getdigits();
        } else {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            for (int i = 0; i < alBidNo_single.size(); i++) {
                alSname_single.add(alBidNo_single.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, android.R.layout.simple_dropdown_item_1line, alSname);
            // AutoCompleteTextView raises a threshold of 0 to 1, so suggestions appear after the
            // first typed character.
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>
                    (this, android.R.layout.simple_dropdown_item_1line, alSname_single);
            tvBidNo1.setThreshold(0);
            tvBidNo1.setAdapter(adapter1);

        }
    }

    /**
     * Fetches every digit list in one request while a progress indicator shows, caches each list
     * as JSON in prefs, then calls setdata again, which reloads the lists through utils.
     */
    public void getdigits() {

        utils.preExecute(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "get_digits_all_in_one");

        Call<Model_Success> call = ApiHandler.getApiService().getDigit(params);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // A null body, as Retrofit gives for an HTTP error status, ends the call silently
                // once the progress indicator is hidden.
                if (model_success == null) {
                    return;
                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {

                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each list is stored under its own key with a synchronous commit, so
                        // every write has finished before setdata runs.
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
                    // A blank error message falls back to a fixed text.
                    utils.showToast((model_success.getError_msg().trim().length() == 0 ? "incorrect number or password!" : model_success.getError_msg()));

                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // A network failure only hides the progress indicator and logs, so the lists stay
                // empty.
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Handles btnAdd and llBackId by view id. For btnAdd it first resolves the typed pana and
     * digit to server ids, clearing any field whose text matches no list entry. It then checks, in
     * order, the session, digit, pana, coin amount and balance, stopping at the first failure with
     * a toast; adddata runs only when all of them pass.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:

                // The balance is the amount cached on model_user, which getdata1 refreshes on each
                // poll.
                double balance = Double.parseDouble(model_user.getAmount());

                String panaNumber = tvBidNo.getText().toString().trim();
                boolean validPana = false;
                // The match is whole-string and case-insensitive; e.g. with pana "123" in the
                // list, typing "123" sets bid to its id, while "12" matches nothing.
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (panaNumber != null && panaNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(panaNumber)) {
                        validPana = true;
                        bid = alBidNo.get(i).getId();
                        break;
                    }
                }


                String digitNumber = tvBidNo1.getText().toString().trim();
                boolean validDigit = false;
                for (int i = 0; i < alBidNo_single.size(); i++) {
                    if (digitNumber != null && digitNumber.length() != 0 && alBidNo_single.get(i).getDigit().equalsIgnoreCase(digitNumber)) {
                        validDigit = true;
                        bid_single = alBidNo_single.get(i).getId();
                        break;
                    }
                }

                // Clearing a non-matching field makes the emptiness checks below report it, so a
                // value that is not in the list gets the "please select" toast.
                if (!validPana) {
                    bid = "";
                    tvBidNo.setText("");
                }
                if (!validDigit) {
                    bid_single = "";
                    tvBidNo1.setText("");
                }

                if (selectedtext.trim().length() == 0) {
                    utils.showToast("please select session");
                    return;
                }

                // The prompt names the digit's session: Open asks for the open digit, and anything
                // else for the close digit.
                if (tvBidNo1.getText().toString().trim().length() == 0) {
                    utils.showToast(selectedtext.equalsIgnoreCase("Open") ? "please select Open Digit number" : "please select Close Digit number");
                    return;
                }

                if ((containsSubString(alSname_single, tvBidNo1.getText().toString())).equalsIgnoreCase("0")) {
                    utils.showToast(selectedtext.equalsIgnoreCase("Open") ? "please select Open Digit number" : "please select Close Digit number");
                    return;
                }

                if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast(selectedtext.equalsIgnoreCase("Open") ? "please select close pana number" : "please select open pana number");
                    return;
                }

                if (containsSubString(alSname, tvBidNo.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                    return;
                }


                if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                    return;
                }
                // Compares the cached balance with the typed amount; e.g. a balance of "100" with
                // an entry of "150" stops here with Insufficient balance, while "100" passes.
                if (balance < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                    return;
                }

                adddata();

                break;
            // llBackId closes the screen without placing a bid.
            case R.id.llBackId:
                finish();
                break;
        }
    }

    /**
     * Posts the bid through the add_single_digit service method, with the
     * request_for_MATKA_APP_API value naming the half sangam action. bid and bid_single must
     * already hold the ids that onClick resolved.
     */
    public void adddata() {

        utils.preExecute(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "placed_bid_digit_half_sangam_pana");

        params.put("user_id", model_user.getId());
        params.put("bid_digit_sangam_pana_id", bid);
        params.put("bid_digit_single_pana_id", bid_single);
        params.put("market_list_id", mid);
        params.put("bid_total_coin", etBidCoin.getText().toString());
        // The session is sent as "1" for Open and as "0" for anything else.
        params.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");
        utils.showParamLog(params + "*");

        Call<Model_Success> call = ApiHandler.getApiService().add_single_digit(params);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                utils.showResponseLog(response + "");
                // The success code picks the reaction: "1" confirms and closes the screen, while
                // "0", "2" and "5" show the server message and focus the coin field. "3" focuses
                // the open button and "4" the close button; a null body or any other code shows
                // Error!.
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
                // On failure the progress indicator is hidden and the screen stays open, so the
                // bid can be tried again.
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Returns "1" when any entry contains subString, e.g. "5" matches "125". It returns "0" when
     * none does, and null for an empty list.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++) {
            // String.contains is a case-sensitive, partial test.
            if (list.get(i).contains(subString)) {
                result = "1";
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                break;
            }
            onResume();
            result = "0";
        }
        utils.showLog("alpromocode", result);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first refresh runs 2 s after resume, then every 5 s, because the runnable reposts
        // itself. The chain stops only when the callbacks are removed in onPause, onStop or
        // onDestroy.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game = new Runnable() {
            public void run() {

                getdata1();


                ha_game.postDelayed(this, 5000);

            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every callback and message queued on ha_game, so nothing polls
        // while the screen is paused.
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
        // Removes only the polling runnable, leaving any other queued messages in place.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Refreshes the user and this market from today's market list without a progress indicator,
     * since it also runs on every poll tick. It stores the returned user, updates the balance
     * label, finds the market whose id equals mid, and recomputes which session controls are
     * shown.
     */
    public void getdata1() {

        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "get_today_market_list");
        params.put("user_id", model_user.getId());
        // The device token comes from prefs and is sent as an empty string when none is stored.
        params.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(params + "*HANDLER");
        Call<Model_Success> call = ApiHandler.getApiService().getMarket(params);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }

                // Any user_success other than "0" replaces the cached user_detail JSON and reads
                // it back, so the balance label and the balance that onClick checks both follow
                // the server.
                if (model_success == null || !model_success.getUser_success().equalsIgnoreCase("0")) {

                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();

                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                } else {

                    // For user_success "0", an existing dialog that is not showing is shown; when
                    // the dialog is missing or already showing, a new IX_Application is built with
                    // this activity.
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else
                        new IX_Application(Half_Sangam.this);
                }


                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // Picks the first market whose id equals mid, ignoring case; when none
                    // matches, model_market keeps its previous value.
                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }

                    // Reruns the session test from onCreate with the fresh market, so the radio
                    // buttons and btnAdd hide once the open-session close time passes while the
                    // screen is open.
                    try {
                        String opentime = model_market.getOpen_session_close_time();
                        String currenttime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        String closetime = model_market.getClose_session_close_time();
                        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                        Date openTime = displayFormat.parse(opentime);
                        Date closeTime = displayFormat.parse(closetime);
                        Date currentTime = displayFormat.parse(currenttime);
                        rbOpen.setVisibility(openTime.after(currentTime) &&
                                (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"))
                                ? View.VISIBLE : View.GONE);
                        rbClose.setVisibility(openTime.after(currentTime) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0"))
                                ? View.VISIBLE : View.GONE);

                        if (rbOpen.getVisibility() == View.GONE && rbClose.getVisibility() == View.GONE) {
                            findViewById(R.id.tvText).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnAdd).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                            findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                        utils.showExcpLog(e + "");
                    }
                }


            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // A failed poll only logs; the next tick tries again while the screen stays
                // resumed.
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
