/*
 * Lets the user place a single-digit bid on the starline market passed in the launching intent,
 * and keeps that market's open or closed state current while the screen is visible. onCreate reads
 * the market and the cached user, fills the header views, sets the buttons through setTiming, and
 * loads the digits through setdata, which falls back to getdigits when nothing is cached. It then
 * calls getdata1 once. getdata1 reloads the user balance and the matching market record, then
 * reruns setTiming; onResume repeats that call on a timer that onPause, onStop and onDestroy
 * cancel. The btnAdd branch of onClick checks the typed digit against alBidNo and alSname and
 * checks the balance before adddata posts the bid and closes the screen on success.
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

public class Starline_SingleDigit extends Activity {

    /**
     * ButterKnife.bind in onCreate fills this field and the other two bound views; before that,
     * and after unbind, they are null.
     */
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;

    @BindView(R.id.tvCloseId)
    TextView tvCloseId;


    @BindView(R.id.etBidCoin)
    EditText etBidCoin;

    Utils utils;
    /**
     * Empty string when the intent carried no market; getdata1 matches server records against it
     * and adddata sends it.
     */
    String marketId;
    /**
     * Replaced by the server copy on each successful getdata1 poll, so the balance check in
     * onClick uses the latest amount received.
     */
    Model_User model_user;
    /**
     * Replaced by the matching record from each market-list poll; setTiming reads the close time,
     * open result and open status from here.
     */
    Model_Starline_Market model_starline_market;
    /**
     * Digits with their server ids; onClick maps the typed digit to bidId through this list.
     */
    ArrayList<Model_Digits_Single> alBidNo=new ArrayList<>();

    /**
     * Digit strings behind the dropdown adapter, added in the same order as alBidNo.
     */
    ArrayList<String> alSname = new ArrayList<>();

    /**
     * Set from the last btnAdd click, or empty when the typed text matched no digit; adddata sends
     * it as the chosen digit id.
     */
    String bidId;
    /**
     * Created in onCreate on the main thread, so the polling runnable also runs there.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_single_digit);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // Runs right after setContentView, so the bound views exist before tvCloseId and tvBidNo
        // are used below.
        ButterKnife.bind(this);
        utils=new Utils(this);
        handler = new Handler();
        model_user=utils.getUser();
        // Null when the intent lacks the extra; the market name and marketId then fall back to
        // empty strings.
        model_starline_market=(Model_Starline_Market) getIntent().getSerializableExtra("model");
        ((TextView)findViewById(R.id.tvMarketNameId)).setText(model_starline_market != null ? model_starline_market.getName() : "");
        marketId=model_starline_market!=null?model_starline_market.getId():"";

        try {
            SimpleDateFormat input = new SimpleDateFormat("HH:mm");
            SimpleDateFormat output = new SimpleDateFormat("h:mm a");
            try {
                // A null market or a close time not in HH:mm form throws here and is swallowed, so
                // tvCloseId keeps its layout text. With "15:30" the label reads Close followed by
                // 3:30 PM in an English locale.
                Date closeDate = input.parse(model_starline_market.getClose_time());
                tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + output.format(closeDate)+" "));
            } catch (Exception e) {
            }
        }catch (Exception e){
        }
        ((TextView)findViewById(R.id.tvCoin)).setText(model_user.getAmount());
        ((TextView)findViewById(R.id.tvBidDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // Uses the market copy from the intent; getdata1 reruns it once the server copy arrives.
        setTiming();
        findViewById(R.id.tvCoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.check_add_points(Starline_SingleDigit.this);
            }
        });
        setdata();

        // One immediate poll; the repeating poll only starts from onResume, 2 s later.
        getdata1();
    }

    // Shows the add button only while the session is still open and no result is out yet.
    private void setTiming() {


        try {

            String now=new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            // A null market throws here and lands in the catch, which only logs and leaves both
            // buttons as the layout set them.
            String closeSessionCloseTime=model_starline_market.getClose_session_close_time();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Both times are parsed with the same pattern, so only the time of day is
            // compared. With a close time of "15:00", "14:59" shows btnAdd, and at "15:00" after()
            // is false, so the session is treated as closed.
            Date closeTime = sdf.parse(closeSessionCloseTime);
            Date currentTime = sdf.parse(now);

            // Besides the time check, a bid is allowed only while the open result is null or the
            // open status is "0"; in every other case btnAddSessinOut replaces btnAdd.
            if(closeTime.after(currentTime)
                    && (model_starline_market.getOpen_result()==null||model_starline_market.getOpen_status().equalsIgnoreCase("0"))){
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }
        }catch (Exception e){
            utils.showExcpLog(e+"");
        }


    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // The balance is the amount on the last cached user, parsed as a double.
                double balance = Double.parseDouble(model_user.getAmount());
                String bidNumber=tvBidNo.getText().toString().trim();
                boolean validDigit = false;
                // Compares the trimmed text with each digit, ignoring case, and the first match
                // supplies bidId. For text "7" and a list holding digit "7", bidId becomes that
                // entry's id.
                for (int i = 0; i < alBidNo.size(); i++) {

                    if (bidNumber != null && bidNumber.length() != 0 && alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bidId=alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }
                }

                // When nothing matched, the field is cleared, so the empty-text check below ends
                // the click with "please select bid number".
                if (validDigit == false) {
                    bidId="";
                    tvBidNo.setText("");
                }


                if(tvBidNo.getText().toString().trim().length()==0){
                    utils.showToast("please select bid number");
                    return;
                }
                // Passes the untrimmed text, which is tested with contains() against the dropdown
                // strings; a result of "0" ends the click with a toast.
                String contained = containsSubString(alSname, tvBidNo.getText().toString());

                if (contained.equalsIgnoreCase("0")) {
                    utils.showToast("please select valid number");
                    return;
                }
                if(etBidCoin.getText().toString().trim().length()==0){
                    utils.showToast("please enter bid point");
                    return;
                }

                // Compares the entered points with the balance using strict less-than. With a
                // balance of "100", 150 points stops with Insufficient balance and 100 points goes
                // on to adddata.
                if(balance < Double.parseDouble(etBidCoin.getText().toString())) {
                    utils.showToast("Insufficient balance");
                    return;
                }else{
                    adddata();
                }
                break;
            // The back control closes the screen without placing a bid.
            case R.id.llBackId:
                finish();
                break;
        }
    }

    /**
     * When the cache holds the list, it fills alSname and attaches the dropdown adapter. Otherwise
     * it starts getdigits, whose callback stores the list under "single_digit" and calls this
     * method again.
     */
    public void setdata() {
        alBidNo=utils.getSingleDigit();
        if(alBidNo!=null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                alSname.add(alBidNo.get(i).getDigit());
            }

            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, alSname);

            tvBidNo.setThreshold(0);

            tvBidNo.setAdapter(adapter1);
        }else{
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }


    /**
     * Fetches every digit group in one request, stores each one as JSON under its own key, then
     * reruns setdata so the single-digit list is read back. utils.preExecute is paired with
     * postExecute in both callbacks.
     */
    public void getdigits() {
        utils.preExecute(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        ApiHandler.getApiService().getDigit(params).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success=response.body();
                // A missing body, for example from an HTTP error, ends quietly and leaves the
                // dropdown empty.
                if (model_success == null) {
                    return;
                }
                if(model_success.getSuccess().equalsIgnoreCase("1")) {
                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        // Each group is committed on its own; setdata runs only after all six are
                        // stored.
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
                }else{
                    // Shows the server message, or a fixed fallback when that message is blank.
                    utils.showToast(model_success.getError_msg().trim().length()==0?"incorrect number or password!":model_success.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // Only a log is written; the digit list stays empty and nothing here retries.
                utils.postExecute();
                utils.showLog("Failure", t.toString());

            }
        });

    }

    /**
     * Polls the starline market list for this user. It refreshes the stored user and the balance
     * label, picks the record whose id equals marketId, and reruns setTiming so the buttons follow
     * the close time and the result.
     */
    public void getdata1() {
        HashMap<String, String> params=new HashMap<>();
        params.put("request_for_MATKA_APP_API","get_starline_today_market_list");
        params.put("user_id",model_user.getId());
        params.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getMarket(params).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success model_success = response.body();
                if (model_success != null) {
                    // A user_success of "0" shows the shared IX_Application.newdialog. When that
                    // dialog is null or already showing, IX_Application is constructed with this
                    // activity instead.
                    if (model_success.getUser_success().equalsIgnoreCase("0")) {
                        if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                            try{

                                IX_Application.newdialog.show();
                            }
                            catch (Exception e)
                            {
                                utils.print("dialog "+e);
                            }
                        } else {

                            new IX_Application(Starline_SingleDigit.this);

                        }
                    } else {
                        // The stored user is replaced as a whole, then read back so model_user and
                        // the balance label reflect the server copy.
                        utils.editor.remove("user_detail").commit();
                        utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                        model_user = utils.getUser();
                        ((TextView)findViewById(R.id.tvCoin)).setText(model_user.getAmount());
                    }
                }
                // If no record has marketId, the previous market object stays and setTiming reruns
                // with it.
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    for (int pos = 0; pos < model_success.getModel_Starline_Market().size(); pos++) {
                        if (model_success.getModel_Starline_Market().get(pos).getId().equalsIgnoreCase(marketId)) {
                            model_starline_market = model_success.getModel_Starline_Market().get(pos);
                            break;
                        }
                    }

                    setTiming();

                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // Only logs; the timed poll started in onResume calls again.
                utils.showLog("Failure getdata1",t.toString());
            }
        });
    }

    /**
     * Sends the user id, bidId, marketId and the entered points, then shows the outcome.
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> params=new HashMap<>();
        params.put("request_for_MATKA_APP_API","placed_bid_digit_single_starline");
        params.put("user_id",model_user.getId());
        params.put("bid_digit_single_id",bidId);
        params.put("starline_market_list_id",marketId);
        // The points go as typed text, not as the double parsed for the balance check.
        params.put("bid_total_coin",etBidCoin.getText().toString());
        utils.showParamLog(params+"*");
        ApiHandler.getApiService().add_single_digit(params).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                utils.showResponseLog(response+"*");
                Model_Success model_success = response.body();
                utils.showResponseLog(response+"");
                if (model_success == null) {
                    utils.showToast("Error!");
                } else if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    // On success the toast is shown and the screen closes.
                    finish();
                } else {

                    // A rejected bid shows the server's message and puts focus back on the points
                    // field so the amount can be changed.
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

    // Returns "1" if an entry of the list contains the given text, "0" otherwise.
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;

        for (int j = 0; j < list.size(); j++) {
            // contains() is case-sensitive and matches partial text. For the list ["3","5"] and
            // the text "5", the scan breaks on "5" with "1".
            if (list.get(j).contains(subString)) {
                result = "1";
                utils.showLog("alpromocode",list.get(j)+"||"+list);
                break;
            } else {
                onResume();
                result = "0";
            }
        }

        utils.showLog("alpromocode",result);

        return result;
    }

    /**
     * Holds the latest polling runnable so onResume and onStop can remove it by identity.
     */
    Runnable gameRunnable;

    @Override
    public void onResume() {
        super.onResume();
        // Polls the market list 2 s after every resume and then every 5 s, because the runnable
        // reposts itself. It stops only when its callbacks are removed in onPause, onStop or
        // onDestroy. Each resume starts a new chain, and gameRunnable keeps only the latest one.
        // Drops the pending poll first, so one chain runs however often this is called.
        handler.removeCallbacks(gameRunnable);
        handler.postDelayed(gameRunnable = new Runnable() {
            public void run() {
                getdata1();
                handler.postDelayed(this, 5000);
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every queued callback on this handler, polling included; the next onResume starts
        // a fresh chain.
        handler.removeCallbacksAndMessages(null);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes anything still queued so no poll calls getdata1 after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the polling runnable; onPause runs before this and has already cleared the
        // whole queue.
        handler.removeCallbacks(gameRunnable);
        utils.print("STOP");
    }


}
