/*
 * Screen for placing one bid on a number from the triple pana list in a single market. onCreate
 * reads the market from the intent and the stored user, then shows the market's open and close
 * times, the balance and today's date. It also decides which sessions can still take a bid by
 * comparing each session's cutoff with the current time of day. The number list comes from
 * utils.getTriplePana(), or from the server through getdigits() when nothing is stored, and it
 * feeds the autocomplete field. getdata1() refreshes the balance and the session buttons, first
 * from onCreate and then on the handler loop started in onResume. onClick checks the session,
 * number and points before adddata() posts the bid, and the fields selectedtext, bid, mid and
 * alBidNo carry state between these steps.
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
import com.SybeDor.Models.Model_Digits_triplePana;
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

public class TriplePana extends Activity {

    /**
     * These views are injected by ButterKnife.bind(this) in onCreate and stay null before that
     * call, so no code that touches them may run earlier.
     */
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
     * Holds the label of the checked session button, or "" until one is picked. onClick refuses to
     * bid while it is blank, and adddata sends session_type "1" for "Open" and "0" for any other
     * label.
     */
    String selectedtext = "";

    /**
     * Handler on the main thread that drives the polling loop. ra_game keeps the current runnable
     * so onResume and onStop can remove that exact instance.
     */
    Handler ha_game;
    Runnable ra_game;

    Utils utils;
    Model_User model_user;
    Model_Market model_market;
    /**
     * mid is the market id from the intent, or "" when no market was passed. It selects the
     * refreshed market in getdata1 and is sent with the bid. bid is the id of the chosen number,
     * set in onClick.
     */
    String mid, bid;
    /**
     * alBidNo holds the numbers with their ids. alSname holds only their text, in the same order,
     * and backs both the dropdown and containsSubString.
     */
    ArrayList<Model_Digits_triplePana> alBidNo = new ArrayList<>();
    ArrayList<String> alSname = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_pana);
        ButterKnife.bind(this);
        // Installs an app-wide default handler for uncaught exceptions on every thread, replacing
        // any default handler set before it.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        utils = new Utils(this);
        ha_game = new Handler();
        model_user = utils.getUser();

        // model_market is null when the extra is missing. The ternaries below cover the name and
        // id, and the try blocks that follow catch the exception such a null raises.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        TextView tvMarketNameId = findViewById(R.id.tvMarketNameId);
        tvMarketNameId.setText(model_market != null ? model_market.getName() : "");


        mid = model_market != null ? model_market.getId() : "";

        // Converts 24-hour times into 12-hour labels, so "13:05" parses and formats as "1:05 PM",
        // with the AM/PM marker taken from the default locale. If either parse fails, both labels
        // keep their layout text.
        try {
            String fromformat = "HH:mm";
            String toformat = "h:mm a";
            SimpleDateFormat displayFormat = new SimpleDateFormat(fromformat);

            Date openDate = displayFormat.parse(model_market.getOpen_time());
            Date closeDate = displayFormat.parse(model_market.getClose_time());

            displayFormat = new SimpleDateFormat(toformat);
            String openText = displayFormat.format(openDate);
            String closeText = displayFormat.format(closeDate);

            // Html.fromHtml renders "Open" in bold white and then the plain time.
            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b> Open </b></font>" + openText + "  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + closeText + " "));
        } catch (Exception e) {
        }


        TextView tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText(model_user.getAmount());

        TextView tvBidDate = findViewById(R.id.tvBidDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = dateFormat.format(new Date());
        tvBidDate.setText(formattedDate);


        // Records the text of whichever button becomes checked. findViewById can return null for
        // an id outside the group, so the check guards the cast.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = radioGroup.findViewById(checkedId);
                if (checkedRadioButton != null) {
                    // If the radiobutton that has changed in check state is now checked...
                    selectedtext = (String) checkedRadioButton.getText();
                }
            }
        });

        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.check_add_points(TriplePana.this);
            }
        });

        // A session button stays visible only while its cutoff is later than now and its result is
        // null or its status is "0". All three times go through the same "HH:mm" pattern, so they
        // are compared by time of day alone. For example, an open cutoff of "14:30" against a
        // current time of "13:10" makes open_time.after(current_time) true, so rbOpen shows if no
        // result is set.
        try {
            String open_close_time = model_market.getOpen_session_close_time();
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String close_close_time = model_market.getClose_session_close_time();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            Date open_time = sdf.parse(open_close_time);
            Date close_time = sdf.parse(close_close_time);
            Date current_time = sdf.parse(now);

            rbOpen.setVisibility(open_time.after(current_time) && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);
            rbClose.setVisibility(close_time.after(current_time) && (model_market.getClose_result() == null || model_market.getClose_status().equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);

            // With both sessions hidden, the message and btnAddSessinOut replace btnAdd, so the
            // bid path in onClick cannot be reached.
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
        // setdata fills the list synchronously, while getdata1 only enqueues a request whose
        // result arrives later on the main thread.
        setdata();
        getdata1();
    }

    /**
     * Appends each stored number's text to alSname and attaches the dropdown adapter. When nothing
     * is stored, it starts a fetch, and that fetch calls back into this method once the lists are
     * saved.
     */
    public void setdata() {
        alBidNo = utils.getTriplePana();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, alSname);
            // Android applies 1 for any threshold of 0 or less, so suggestions appear after the
            // first typed character.
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every number list in one request, with a progress indicator that postExecute closes
     * on both success and failure.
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
                // A null body, as Retrofit gives for a non-2xx reply, ends the callback silently
                // and leaves alBidNo empty.
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each list is saved as JSON with commit(), which writes synchronously, so
                        // the data is stored before setdata() reads the list back through
                        // utils.getTriplePana().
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
     * Polled silently, with no progress indicator, because it runs every 5 seconds. A user_success
     * of "0" shows the dialog held by IX_Application, or creates an IX_Application when that
     * dialog is null or already showing. Any other value refreshes the stored user and the
     * balance.
     */
    public void getdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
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
                        new IX_Application(TriplePana.this);
                    }
                } else if (model_success != null) {
                    // The stored user is replaced with the server copy and then read back through
                    // getUser, so model_user and the balance label agree with what is saved.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    TextView tvCoin = findViewById(R.id.tvCoin);
                    tvCoin.setText(model_user.getAmount());


                }
                // Picks the market whose id equals mid, ignoring case. If none matches,
                // model_market keeps its previous value. Visibility is then recomputed by the same
                // rule onCreate uses.
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }
                    try {
                        String open_close_time = model_market.getOpen_session_close_time();
                        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        String close_close_time = model_market.getClose_session_close_time();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date open_time = sdf.parse(open_close_time);
                        Date close_time = sdf.parse(close_close_time);
                        Date current_time = sdf.parse(now);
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
     * Posts the bid with the raw points text, the number id chosen in onClick, and the market id.
     * The endpoint method is add_single_digit, and the request_for value sets what the server does
     * with it.
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_triple_pana");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_triple_pana_id", bid);
        map.put("market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());
        map.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");
        utils.showParamLog(map + "*");
        ApiHandler.getApiService().add_single_digit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                utils.showResponseLog("" + response);
                // Success "1" closes the screen. Codes "0", "2" and "5" show the server message
                // and focus the points field, "3" focuses rbOpen and "4" focuses rbClose. A null
                // body or any other code shows a generic error.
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
     * Returns "1" as soon as an entry contains subString and "0" when no entry does; an empty list
     * leaves the result null. Containment is partial: for the list ["111","222"] and "11",
     * "111".contains("11") is true, so the result is "1". Each non-matching entry calls
     * onResume(), which drops the pending poll and reposts it, so the next getdata1 comes 2
     * seconds later.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(subString)) {
                result = "1";
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                break;
            } else {
                onResume();
                result = "0";
            }
        }
        utils.showLog("alpromocode",result );

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first poll runs after 2 seconds and then every 5 seconds. The runnable reposts
        // itself, so the chain stops only when its callbacks are removed.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        // ra_game is assigned inline so that later removeCallbacks calls find this same instance.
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
        // Clearing all callbacks and messages with null stops the poll while the screen is paused,
        // and onResume starts a fresh chain.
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
        // After onPause, the runnable is already gone, so this removal finds nothing to remove.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Dispatches by view id. For btnAdd, the checks run in a fixed order: session, number, list
     * membership, points, balance. Only when all of them pass does adddata run.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                boolean validDigit = false;
                double balance = Double.parseDouble(model_user.getAmount());
                String bidNumber = tvBidNo.getText().toString().trim();

                // The trimmed text must equal a number's digit, ignoring case, to set bid. Typing
                // "777 " trims to "777", and a match stores that entry's id. Without a match, the
                // field is cleared, so the "please select bid number" check below fires.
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
                if (selectedtext.trim().length() == 0) {
                    utils.showToast("please select session");
                } else if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast("please select bid number");
                } else if (containsSubString(alSname,tvBidNo.getText().toString()).equalsIgnoreCase("0")){
                    utils.showToast("please select valid number");
                }else if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                } else if (balance < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                } else
                    adddata();
                break;
            case R.id.llBackId:
                finish();
                break;
        }
    }
}
