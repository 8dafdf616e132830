/*
 * Screen for placing a double pana bid on one starline market. The market passed in the "model"
 * extra supplies the name, the close time and the id. The list of valid numbers comes from
 * utils.getDoublePana, or from getdigits when that returns null. onResume starts a handler poll of
 * getdata1, which refreshes the user balance and the market record, and setTiming then swaps
 * between the bid button and the session-out button. Pressing btnAdd checks the typed number
 * against the list and the points against the balance before adddata posts the bid and closes the
 * screen on success.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.UnCaughtException;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_DoublePana;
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

public class Starline_DoublePana extends Activity {

    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    Utils utils;
    Model_User model_user;
    Model_Starline_Market model_starline_market;
    /**
     * Market id sent with every bid and used to pick this market out of each polled list; empty
     * when no market was passed in.
     */
    String mid;
    /**
     * Id of the list entry matching the typed number, set in onClick just before adddata sends it;
     * empty when no entry matched.
     */
    String bid;
    /**
     * Entries as read from utils.getDoublePana; each pairs the displayed digit with the id the
     * server expects for it.
     */
    ArrayList<Model_Digits_DoublePana> alBidNo = new ArrayList<>();
    /**
     * Digit strings shown in the dropdown, in the same order as alBidNo; setdata appends to it, so
     * it only fills once the cached list exists.
     */
    ArrayList<String> alSname = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_double_pana);
        ButterKnife.bind(this);
        // Replaces the process-wide default handler, so uncaught exceptions from any thread, not
        // only this screen, reach UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        new IX_Application(this);


        utils = new Utils(this);
        // The handler must exist before onResume runs, because onResume posts the poll to it.
        ha_game = new Handler();
        model_user = utils.getUser();

        model_starline_market = (Model_Starline_Market) getIntent().getSerializableExtra("model");

        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_starline_market != null ? model_starline_market.getName() : "");

        mid = model_starline_market != null ? model_starline_market.getId() : "";

        // A null market or a close time not in HH:mm form lands in the empty catch and leaves the
        // label unset; for example "14:30" shows as "2:30 PM" after the bold Close prefix in an
        // English locale.
        try {
            Date date = new SimpleDateFormat("HH:mm").parse(model_starline_market.getClose_time());
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + new SimpleDateFormat("h:mm a").format(date) + " "));
        } catch (Exception e) {
        }

        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        ((TextView) findViewById(R.id.tvBidDate)).setText(date);

        // This first check uses the close time from the extra; getdata1 repeats it with fresh
        // server data.
        setTiming();

        setdata();
        getdata1();
    }

    public void setdata() {

        alBidNo = utils.getDoublePana();

        if (alBidNo != null) {

            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }

            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, alSname);

            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(stringArrayAdapter);

            // When the dropdown reports a selection, focus moves on to the points field.
            tvBidNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    etBidCoin.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else {
            // digits are not cached yet; fetch them and fill the list afterwards
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit list in one request, stores each as JSON in preferences under its own
     * key, then reruns setdata so the double pana list is read back from that cache. The progress
     * indicator started by preExecute is closed on both success and failure.
     */
    public void getdigits() {
        utils.preExecute(this);

        final HashMap<String, String> map = new HashMap<>();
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
                        // Each commit writes synchronously, so the lists are stored before setdata
                        // reads them back through utils.getDoublePana.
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
                    // A blank server message falls back to the fixed text.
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
     * Polled from onResume every 5 s and shows no progress indicator. A user_success of "0" shows
     * the shared dialog from IX_Application, or creates a new IX_Application when the dialog is
     * null or already showing; any other value saves the returned user and refreshes the balance
     * text. With success "1", the market whose id equals mid replaces the held record, and
     * setTiming reruns so the buttons follow the latest close time and result state.
     */
    public void getdata1() {

        final HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_starline_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {

                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }


                if (model_success != null &&
                        model_success.getUser_success().equalsIgnoreCase("0")) {
                    // A failure to show the dialog is only logged.
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception error) {
                            utils.print("dialog " + error);
                        }
                    } else {
                        new IX_Application(Starline_DoublePana.this);
                    }
                } else {
                    // The old entry is removed before the new one is written. model_user is then
                    // reread so the balance check in onClick uses the amount the server just sent.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {

                    // Stops at the first id match, ignoring case; if nothing matches, the earlier
                    // record stays.
                    for (int i = 0; i < model_success.getModel_Starline_Market().size(); i++) {
                        if (model_success.getModel_Starline_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_starline_market = model_success.getModel_Starline_Market().get(i);
                            break;
                        }
                    }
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
     * Posts the bid with the id chosen in onClick, the market id and the raw points text. Success
     * "1" shows a message and closes the screen; any other code shows the server message and
     * refocuses the points field; a null body gives a generic error.
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_double_pana_starline");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_double_pana_id", bid);
        map.put("starline_market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());

        utils.showParamLog(map + "*");
        ApiHandler.getApiService().add_single_digit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success success = response.body();
                utils.showResponseLog("" + response);
                if (success == null) {
                    utils.showToast("Error!");
                } else if (success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    finish();
                } else {
                    utils.showToast1(success.getError_msg());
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
     * Returns "1" if any entry contains subString (so "12" matches "123"), "0" if none
     * does, and null for an empty list.
     */
    public String containsSubString(ArrayList<String> list, String subString) {

        // Starts as null, so an empty list returns null; each miss sets "0" until a match sets "1"
        // and ends the loop.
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
        // The balance text comes from model_user, which getdata1 keeps current.
        super.onResume();
        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());

        // poll the market list: first after 2 s, then every 5 s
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
        // Clears every pending message on the handler, which stops the poll while the screen is
        // hidden; onResume starts it again.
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
        // Removes only the current poll runnable.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvCoin:
                utils.check_add_points(this);
                break;
            case R.id.btnAdd:
                // The amount string is parsed as a double, so a balance of "100" against points of
                // "150" reaches the Insufficient balance branch.
                double user_coin = Double.parseDouble(model_user.getAmount());
                boolean validDigit = false;
                String bidNumber = tvBidNo.getText().toString().trim();

                // Matches the trimmed text exactly against each entry, ignoring case; the first
                // match supplies bid.
                for (int i = 0; i < alBidNo.size(); i++) {

                    if (bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }

                }
                // Clearing the text sends an unmatched number into the first check below, so the
                // later checks only see listed numbers.
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }
                // Checks run in order and only the first failing one shows a toast; adddata runs
                // only when all of them pass.
                if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast("please select bid number");
                } else if (containsSubString(alSname, tvBidNo.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                } else if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                } else if (user_coin < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                } else {
                    adddata();
                }

                break;
        }
    }

    /**
     * Compares hours and minutes only, because both values are parsed with HH:mm and so fall on
     * the same day. For example, with a close session time of "15:30" at 14:05, btnAdd stays
     * visible while the open result is null or the open status is "0"; from 15:30 on, the
     * session-out button shows instead. A missing market or an unparsable time is logged and
     * leaves the buttons as they were.
     */
    private void setTiming() {

        try {
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

            String closeSessionCloseTime = model_starline_market.getClose_session_close_time();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date closeTime = sdf.parse(closeSessionCloseTime);
            Date currentTime = sdf.parse(now);

            // bidding stays open until the close session time, unless a result is already out
            if (closeTime.after(currentTime) && (model_starline_market.getOpen_result() == null || model_starline_market.getOpen_status().equalsIgnoreCase("0"))) {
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

    /**
     * Created in onCreate; the poll reschedules itself on this handler.
     */
    Handler ha_game;
    /**
     * A new runnable is stored here on every onResume, so removeCallbacks can target the poll that
     * is running.
     */
    Runnable ra_game;

}
