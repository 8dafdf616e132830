/*
 * Screen for placing a full sangam bid: the user picks an open pana and a close pana from
 * autocomplete lists, enters a coin amount, and the bid is posted to the server. onCreate reads
 * the market from the intent extra "model", formats its open and close times, and shows the
 * balance and today's date. It then chooses between btnAdd and btnAddSessinOut by comparing the
 * clock with the open session close time, fills the pana lists and refreshes the market once.
 * While the screen is resumed, a Handler repeats that refresh every five seconds, updating the
 * balance, the market and the button choice. onClick checks the inputs against the cached pana
 * lists before adddata sends the bid.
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
import com.SybeDor.Models.Model_Digits_SangamPana;
import com.SybeDor.Models.Model_Market;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Full_Sangam extends Activity {

    @BindView(R.id.tvBidOpenPanaId)
    AutoCompleteTextView tvBidOpenPanaId;
    @BindView(R.id.tvBidNoClosePanaId)
    AutoCompleteTextView tvBidNoClosePanaId;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    /**
     * Full pana records for each side; onClick maps the typed digit text to a record id through
     * these lists.
     */
    ArrayList<Model_Digits_SangamPana> alBidNo_open = new ArrayList<>();
    ArrayList<Model_Digits_SangamPana> alBidNo_close = new ArrayList<>();
    /**
     * Digit strings shown in the two dropdowns, built from the record lists in setdata and
     * searched by containsSubString in onClick.
     */
    ArrayList<String> alSname_open = new ArrayList<>();
    ArrayList<String> alSname_close = new ArrayList<>();
    Model_Market model_market;
    Utils utils;
    Model_User model_user;
    /**
     * This class never reassigns it, so the session check in onClick always passes and adddata
     * always sends session_type "1".
     */
    String selectedtext = "Open";
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Market id, left empty when the intent carried no market; getdata1 uses it to find the same
     * market in each refreshed list, and adddata sends it as market_list_id.
     */
    String mid;
    /**
     * Handler and current runnable of the polling loop started in onResume; the runnable reference
     * is kept so onStop and onResume can remove exactly that pending post.
     */
    Handler ha_game;
    Runnable ra_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam);
        // Installs UnCaughtException as the process-wide default handler, used for uncaught
        // exceptions on any thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(Full_Sangam.this));
        utils = new Utils(this);
        ha_game = new Handler();
        // Binding fills the @BindView fields, so tvOpenId, tvCloseId and the pana fields must not
        // be used before this call.
        ButterKnife.bind(this);

        model_user = utils.getUser();
        // Null when the starting intent lacks the extra; the market name then falls back to empty
        // text and mid stays empty.
        model_market = (Model_Market) getIntent().getSerializableExtra("model");

        ((TextView) findViewById(R.id.tvMarketNameId)).setText(model_market != null ? model_market.getName() : "");
        mid = "";

        if (model_market != null) {
            mid = model_market.getId();
        }


        // Converts the stored 24-hour times to 12-hour text, for example 14:30 shows as 2:30 with
        // the PM marker; any parse failure, including a null market, leaves both labels untouched
        // without a message.
        try {
            String open_time = model_market.getOpen_time();
            String close_time = model_market.getClose_time();

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            Date openDate = inputFormat.parse(open_time);
            Date closeDate = inputFormat.parse(close_time);

            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");
            String openText = outputFormat.format(openDate);
            String closeText = outputFormat.format(closeDate);
            tvOpenId.setText(Html.fromHtml("<font color='#ffffff'> <b>" + " Open " + "</b></font>"+openText+"  "));
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b>" + " Close " + "</b></font>"+closeText+" "));
        } catch (Exception e) {
        }

        ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView) findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Tapping the balance label hands over to utils.check_add_points with this activity.
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.check_add_points(Full_Sangam.this);
            }
        });

        // Times are compared on the clock only: parsing "HH:mm" places every value on the same
        // day, so with an open session close of 13:00, a current time of 12:45 gives isAfter true
        // and 13:10 gives false.
        try {
            String open_session_close_time = model_market.getOpen_session_close_time();
            String close_session_close_time = model_market.getClose_session_close_time();

            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df_time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String formattedDate_time = df_time.format(c);


            SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
            Date date_open_session_close= sdf_time.parse(open_session_close_time);
            Date date_close_session_close= sdf_time.parse(close_session_close_time);
            Date currentTime= sdf_time.parse(formattedDate_time);

            // after() is strict, so at the exact closing minute isAfter is already false.
            boolean isAfter = date_open_session_close.after(currentTime);
            // bidding is only possible while the open session runs and its result is not out yet
            if (!(isAfter && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")))) {

                // Hiding btnAdd keeps its branch in onClick from being triggered once bidding is
                // closed.
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // Any failure here, such as a null market or an unparsable time, is only logged and
            // leaves the layout's default button visibility.
            utils.showExcpLog("" + e);
        }

        // setdata fills the dropdowns from the cached lists or fetches them; getdata1 refreshes
        // balance and market right away, before the first poll that onResume schedules two seconds
        // later.
        setdata();
        getdata1();
    }


    /**
     * Loads the sangam pana list from utils for both sides and, when both are non-null, feeds
     * their digit strings into the two autocomplete adapters. If either is null it fetches the
     * lists from the server, and getdigits calls this method again after a successful reply.
     */
    public void setdata() {
        alBidNo_open = utils.getSangamPana();
        alBidNo_close = utils.getSangamPana();
        if (alBidNo_open != null && alBidNo_close != null) {
            for (int i = 0; i < alBidNo_open.size(); i++) {
                alSname_open.add(alBidNo_open.get(i).getDigit());
            }
            for (int i = 0; i < alBidNo_close.size(); i++) {
                alSname_close.add(alBidNo_close.get(i).getDigit());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, alSname_open);
            // AutoCompleteTextView treats a threshold of zero or less as one, so suggestions
            // appear after the first typed character.
            tvBidOpenPanaId.setThreshold(0);
            tvBidOpenPanaId.setAdapter(adapter);


            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, alSname_close);
            tvBidNoClosePanaId.setThreshold(0);
            tvBidNoClosePanaId.setAdapter(adapter1);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo_open = new ArrayList<>();
            alBidNo_close = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Posts get_digits_all_in_one with a progress indicator shown until the reply or failure
     * arrives. On success it stores each digit and pana group in preferences as JSON under its own
     * key, then calls setdata to rebuild the lists.
     */
    public void getdigits() {
        utils.preExecute(Full_Sangam.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "get_digits_all_in_one");

        ApiHandler.getApiService().getDigit(params).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // Retrofit gives a null body for a non-success HTTP status, so such replies return
                // with no message; the progress indicator was already hidden above.
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Every group is stored and committed before setdata runs below.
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
                    // Shows the server's error message, or a fixed fallback text when that message
                    // is blank after trimming.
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
     * Fetches today's market list for the user; the same reply carries the account status, the
     * user record and the markets. When user_success is "0" it shows the IX_Application dialog;
     * otherwise it replaces the stored user_detail and updates the balance label. On success it
     * picks the market whose id matches mid and repeats the open-session check from onCreate.
     */
    public void getdata1() {
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "get_today_market_list");
        params.put("user_id", model_user.getId());
        // Device token comes from preferences and is sent as empty text when none was stored.
        params.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(params + "*HANDLER");


        ApiHandler.getApiService().getMarket(params).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {

                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }

                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {
                    // A new IX_Application is created when no dialog exists yet or the stored one
                    // is already showing; only a stored, hidden dialog is shown again.
                    if (IX_Application.newdialog == null || IX_Application.newdialog.isShowing() == true) {
                        new IX_Application(Full_Sangam.this);
                    } else {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    }
                } else {
                    // The old user record is removed and replaced, then reread so model_user and
                    // the balance label match the server.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();

                    ((TextView) findViewById(R.id.tvCoin)).setText(model_user.getAmount());

                }

                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // If no market in the list matches mid, model_market keeps its previous value.
                    for (int i = 0; i < model_success.getModel_Market().size(); i++) {
                        if (model_success.getModel_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_market = model_success.getModel_Market().get(i);
                            break;
                        }
                    }

                    // Same clock-only comparison as in onCreate, repeated on every poll so the
                    // buttons switch while the screen stays open once the open session close time
                    // passes.
                    try {
                        String open_session_close_time = model_market.getOpen_session_close_time();
                        String close_session_close_time = model_market.getClose_session_close_time();

                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df_time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String formattedDate_time = df_time.format(c);


                        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
                        Date date_open_session_close = sdf_time.parse(open_session_close_time);
                        Date date_close_session_close = sdf_time.parse(close_session_close_time);
                        Date currentTime = sdf_time.parse(formattedDate_time);

                        boolean isAfter = date_open_session_close.after(currentTime);
                        // bidding is only possible while the open session runs and its result is not out yet
                        if (!(isAfter && (model_market.getOpen_result() == null || model_market.getOpen_status().equalsIgnoreCase("0")))) {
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
     * Server ids of the chosen open and close panas, set by onClick and read by adddata.
     */
    String bid_open;
    String bid_close;

    /**
     * Posts the full sangam bid with the chosen pana ids, market id, coin text and session type.
     * Reply code "1" shows success and closes the screen; "0", "2" and "5" show the server message
     * and focus the coin field; "3" and "4" only show the message; a null body or any other code
     * shows a generic error.
     */
    public void adddata() {
        utils.preExecute(Full_Sangam.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "placed_bid_digit_full_sangam_pana");
        params.put("user_id", model_user.getId());
        params.put("bid_digit_sangam_open_pana_id", bid_open);
        params.put("bid_digit_sangam_close_pana_id", bid_close);
        params.put("market_list_id", mid);
        // The coin text is sent as typed; onClick calls this only after that amount compared as
        // not above the balance.
        params.put("bid_total_coin", etBidCoin.getText().toString());
        // Maps selectedtext "Open" to "1" and any other value to "0".
        params.put("session_type", selectedtext.equalsIgnoreCase("Open") ? "1" : "0");
        utils.showParamLog(params + "*");

        ApiHandler.getApiService().add_single_digit(params).enqueue(new Callback<Model_Success>() {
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

                } else if (model_success.getSuccess().equalsIgnoreCase("2")) {
                    utils.showToast1(model_success.getError_msg());
                    etBidCoin.requestFocus();
                } else if (model_success.getSuccess().equalsIgnoreCase("3")) {
                    utils.showToast1(model_success.getError_msg());
                } else if (model_success.getSuccess().equalsIgnoreCase("4")) {
                    utils.showToast1(model_success.getError_msg());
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
     * For btnAdd, resolves the typed open and close pana texts to ids, clears any field that
     * matches no entry, then runs the checks in order and places the bid only if all pass.
     * llBackId closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:

                // Balance comes from the user loaded in onCreate or replaced by the latest poll.
                double balance = Double.parseDouble(model_user.getAmount());


                String openPana = tvBidOpenPanaId.getText().toString().trim();
                boolean validOpen =false;
                for (int j = 0; j < alBidNo_open.size(); j++) {
                    // Match is exact apart from case and surrounding spaces, so a value typed with
                    // trailing spaces still finds its entry and yields its id.
                    if (openPana != null && openPana.length() != 0 && alBidNo_open.get(j).getDigit().equalsIgnoreCase(openPana)) {
                        bid_open = alBidNo_open.get(j).getId();
                        validOpen =true;
                        break;
                    }
                }

                String closePana = tvBidNoClosePanaId.getText().toString().trim();
                boolean validClose =false;
                for (int j = 0; j < alBidNo_close.size(); j++) {
                    if (closePana != null && closePana.length() != 0 && alBidNo_close.get(j).getDigit().equalsIgnoreCase(closePana)) {
                        bid_close = alBidNo_close.get(j).getId();
                        validClose=true;
                        break;
                    }
                }

                // An unmatched entry is wiped, so the empty-field check below reports it, and a
                // surviving field equals one list entry.
                if(!validOpen){
                    bid_open ="";
                    tvBidOpenPanaId.setText("");
                }
                if(!validClose){
                    bid_close="";
                    tvBidNoClosePanaId.setText("");
                }



                // Checks run in this order and stop at the first failure; for example with a
                // balance of 500, typing 600 shows Insufficient balance while 500 goes on to
                // adddata.
                if (selectedtext.trim().length() == 0) {
                    utils.showToast("please select session");
                } else if (tvBidOpenPanaId.getText().toString().trim().length() == 0) {
                    utils.showToast("please select open pana number");
                } else if (containsSubString(alSname_open, tvBidOpenPanaId.getText().toString()).equalsIgnoreCase("0")) {
                    utils.showToast("please select open pana number");
                } else if (tvBidNoClosePanaId.getText().toString().trim().length() == 0) {
                    utils.showToast("please select close pana number");
                } else if (containsSubString(alSname_close, tvBidNoClosePanaId.getText().toString()).equalsIgnoreCase("0")) {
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
     * Returns "1" if any entry contains subString (case-sensitive), "0" if none does, and null when
     * list is empty.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).contains(subString)) {
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                result = "1";
                break;
            } else {
                onResume();
                result = "0";
            }
        utils.showLog("alpromocode", result);

        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        // First poll runs 2 seconds after resuming, then each run reschedules itself 5 seconds
        // later, giving polls at 2, 7, 12 seconds and so on until removed.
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
        // Removing every pending post on this handler ends the poll while the screen is not in the
        // foreground.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handler queue again so no poll touches this activity's views after it is
        // destroyed.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the current polling runnable; onPause, which runs before onStop, has
        // already cleared the handler's queue.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

}
