/*
 * Places a single-digit "left" bid on one gali market, which arrives as the "model" intent extra.
 * The screen shows the market name, close time, wallet amount and today's date. It fills an
 * autocomplete with the cached single digits, fetching and caching every digit list when that
 * cache is empty. setTiming chooses whether the bid button or the session-out button is visible.
 * While resumed, the screen polls getdata1 to refresh the wallet and this market's record, then
 * runs setTiming again. onClick checks the digit and the amount against the digit list and the
 * wallet, and adddata then sends the bid and closes the screen on success.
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

public class Gali_SingleDigit_Left extends Activity {

    Model_User model_user;
    Model_Gali_Market model_gali_market;
    Utils utils;
    /**
     * alBidNo holds the digit records and alSname their digit strings, in the same order, for the
     * dropdown. onClick maps a typed digit back to its id through alBidNo.
     */
    ArrayList<Model_Digits_Single> alBidNo = new ArrayList<>();
    ArrayList<String> alSname = new ArrayList<>();
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Holds the id of the matched digit, which adddata sends as bid_digit_single_id.
     */
    String bid;
    /**
     * The market id: getdata1 uses it to find this market among the polled markets, and adddata
     * sends it as gali_market_list_id.
     */
    String mid;
    /**
     * ha_game runs on the main thread. The poll runnable reposts itself through it, so clearing
     * its posts ends the polling.
     */
    Handler ha_game;
    Runnable ra_game;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_single_digit_left);
        // Replaces the process-wide default handler for uncaught exceptions with
        // UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // Fills the @BindView fields through Gali_SingleDigit_Left_ViewBinding, so it must run
        // before any use of tvBidNo, etBidCoin or tvCloseId.
        ButterKnife.bind(this);
        utils = new Utils(this);

        ha_game = new Handler();

        model_user = utils.getUser();

        model_gali_market = (Model_Gali_Market) getIntent().getSerializableExtra("model");
        TextView textView=findViewById(R.id.tvMarketNameId);
        textView.setText(model_gali_market != null ? model_gali_market.getName() : "");
        // Without a "model" extra, both the name and mid are empty strings.
        mid = model_gali_market != null ? model_gali_market.getId() : "";

        // close_time is parsed in 24-hour form and shown again as "h:mm a", so "14:30" becomes
        // "2:30" with the default locale's PM marker. Any failure, including a missing market, is
        // swallowed and leaves tvCloseId unchanged.
        try {
            String inputPattern = "HH:mm";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            Date date = inputFormat.parse(model_gali_market.getClose_time());

            inputFormat = new SimpleDateFormat("h:mm a");
            String outputTime = inputFormat.format(date);
            outputTime = outputTime + " ";
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" +  outputTime));
        } catch (Exception e) {
        }
        TextView tvCoin=findViewById(R.id.tvCoin);
        // Shows the cached user's balance; each successful poll replaces it with the server's
        // value.
        tvCoin.setText(model_user.getAmount());
        TextView tvBidDate=findViewById(R.id.tvBidDate);
        tvBidDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        setTiming();




        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(Gali_SingleDigit_Left.this);
            }
        });
        setdata();
        getdata1();
    }

    /**
     * Both times are parsed as bare "HH:mm", so only the time of day is compared. Before close,
     * the session-out button shows when open_result is set and open_status is not "0"; otherwise
     * btnAdd shows. From the close time onward, only session-out shows, since after() is strict:
     * with a close of "18:00", "17:59" is still open and "18:00" is closed. On a parse error or a
     * null field the error is logged and the buttons keep their current state.
     */
    private void setTiming() {
        try {
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

            String endTime = model_gali_market.getClose_session_close_time();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date closeTime = sdf.parse(endTime);
            Date currentTime = sdf.parse(now);

            if (closeTime.after(currentTime)) {
                if (model_gali_market.getOpen_result() != null && !model_gali_market.getOpen_status().equalsIgnoreCase("0")) {
                    findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnAdd).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                    findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            utils.showExcpLog("" + e);

        }
    }


    /**
     * Dispatches on the clicked view's id. Only btnAdd and llBackId are handled; other ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Parsed on every click; an amount that is not numeric throws
                // NumberFormatException here.
                double wallet= Double.parseDouble(model_user.getAmount());

                String bidNumber = tvBidNo.getText().toString().trim();
                boolean validDigit = false;
                // The first digit equal to the trimmed text, ignoring case, sets bid. With no
                // match, both bid and the field are cleared, so the next check reports "please
                // select bid number".
                for (int index = 0; index < alBidNo.size(); index++) {
                    if (bidNumber != null && bidNumber.length() != 0
                            && alBidNo.get(index).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(index).getId();
                        validDigit = true;
                        break;
                    }
                }
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }


                if (tvBidNo.getText().toString().trim().length() == 0) {
                    utils.showToast("please select bid number");
                    return;
                } else if(containsSubString(alSname,tvBidNo.getText().toString()).equalsIgnoreCase("0")){
                    utils.showToast("please select valid number");
                    return;
                }else if (etBidCoin.getText().toString().trim().length() == 0) {
                    utils.showToast("please enter bid point");
                    return;
                }
                else if (wallet<Double.parseDouble(etBidCoin.getText().toString())){
                    utils.showToast("Insufficient balance");
                    return;
                }
                adddata();
                break;

            case R.id.llBackId:
                finish();
                break;
        }
    }


    /**
     * Reads the single_digit cache through Utils. When the cache is empty, getdigits stores it and
     * calls setdata again. Because that first pass adds nothing to alSname, the second pass does
     * not duplicate entries.
     */
    public void setdata() {
        alBidNo = utils.getSingleDigit();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, alSname);
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit list at once and caches each as JSON under its own key, so that setdata,
     * and any other screen reading these keys, can load them without another request.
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
                        // commit writes each value before setdata reads single_digit back through
                        // getSingleDigit.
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
                    // An empty error_msg falls back to a fixed message.
                    utils.showToast(model_success.getError_msg().trim().length()==0?"incorrect number or password!":model_success.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure",t.toString());
            }
        });
    }

    /**
     * Has no progress indicator, because the poll calls it every few seconds.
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
                // When user_success is "0", the shared IX_Application.newdialog is shown if it
                // exists and is hidden. If it is missing or already showing, a new IX_Application
                // is built with this activity. Any other value replaces the cached user_detail
                // with the returned user and refreshes the balance.
                if (model_success != null && model_success.getUser_success().equalsIgnoreCase("0")) {


                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else {
                        new IX_Application(Gali_SingleDigit_Left.this);
                    }
                } else {
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    TextView tvCoin=findViewById(R.id.tvCoin);
                    tvCoin.setText(model_user.getAmount());
                }

                // The market whose id equals mid replaces the local copy, and setTiming then
                // recomputes the buttons. If no market matches, the old copy is kept.
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    for (int i = 0; i < model_success.getModel_Gali_Market().size(); i++) {
                        if (model_success.getModel_Gali_Market().get(i).getId().equalsIgnoreCase(mid)) {
                            model_gali_market = model_success.getModel_Gali_Market().get(i);
                            break;
                        }
                    }
                    setTiming();

                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {

                utils.showLog("Failure getdata1",t.toString());
            }
        });
    }

    /**
     * The amount is sent as typed, without trimming, and bid is the id set by onClick's digit
     * match.
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_single_left_gali");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_single_id", bid);
        map.put("gali_market_list_id", mid);
        map.put("bid_total_coin",etBidCoin.getText().toString());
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
                utils.showLog("Failure add",t.toString()+"*");
            }
        });
    }
    /**
     * Gives "1" as soon as some entry contains subString, matched case-sensitively as a substring,
     * and "0" if none does. For example, ["1","2"] with "2" gives "1", and with "5" gives "0". An
     * empty list gives null.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result=null;
        for(int i=0; i < list.size(); i++) {
            if(list.get(i).contains(subString)) {
                utils.showLog("alpromocode",list.get(i)+"||"+list);
                result="1";
                break;
            } else{
                result="0";
            }

            onResume();
        }
        utils.showLog("alpromocode",result);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polls 2 s after resume and then every 5 s, with the runnable reposting itself. onPause
        // clears every pending post, so each resume starts exactly one chain.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        // The first poll runs 2000 ms after resume, and each run posts the next one 5000 ms later.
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
        // Passing null drops every pending post and message on this handler, the poll included.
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
        // Removes only the current poll runnable from the handler.
        ha_game.removeCallbacks(ra_game);

        utils.print("STOP");
    }



}
