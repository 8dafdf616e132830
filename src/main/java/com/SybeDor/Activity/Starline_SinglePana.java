/*
 * Screen for placing a single-pana bid on the starline market passed in the launching intent under
 * "model". onCreate fills the header from that market, loads the allowed digits through setdata
 * (fetching and caching them with getdigits when none are available yet), and starts a market
 * refresh with getdata1. While the screen is in the foreground, onResume keeps re-running getdata1
 * on ha_game; each refresh updates the stored user, the shown balance and model_starline_market,
 * then calls setTiming to show either the add button or the session-out button. On the add button,
 * onClick resolves the typed digit to its id in alBidNo and checks points against the balance, and
 * adddata posts the bid, finishing the screen on success.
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
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_SinglePana;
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

public class Starline_SinglePana extends Activity {

    /**
     * Autocomplete entry for the pana digit; its dropdown is fed from alSname in setdata.
     */
    @BindView(R.id.tvBidNo)
    AutoCompleteTextView tvBidNo;
    @BindView(R.id.etBidCoin)
    EditText etBidCoin;
    /**
     * Starts as the market from the intent and is replaced by the entry with the same id on each
     * successful getdata1.
     */
    Model_Starline_Market model_starline_market;
    Model_User model_user;

    /**
     * bid is the id of the matched digit, set in onClick and sent by adddata; mid is the market
     * id, empty when the intent carried no market, and getdata1 matches on it.
     */
    String bid, mid;
    /**
     * alBidNo holds digit models (id plus digit text) and alSname the digit strings in the same
     * order, used by the dropdown and containsSubString.
     */
    ArrayList<Model_Digits_SinglePana> alBidNo = new ArrayList<>();
    ArrayList<String> alSname = new ArrayList<>();

    @BindView(R.id.tvCloseId)
    TextView tvCloseId;
    /**
     * Handler created in onCreate on the main thread; ra_game is the current polling runnable,
     * replaced on each onResume.
     */
    Handler ha_game;
    Runnable ra_game;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_single_pana);
        // Binding must follow setContentView so the three @BindView fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        utils = new Utils(this);
        ha_game = new Handler();
        model_user = utils.getUser();
        model_starline_market = (Model_Starline_Market) getIntent().getSerializableExtra("model");
        TextView tvMarketNameId = findViewById(R.id.tvMarketNameId);
        tvMarketNameId.setText(model_starline_market != null ? model_starline_market.getName() : "");
        mid = model_starline_market != null ? model_starline_market.getId() : "";
        TextView tvBidDate = findViewById(R.id.tvBidDate);
        tvBidDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        try {
            // Close time arrives as 24-hour "HH:mm" and is shown in 12-hour form, e.g. "18:30"
            // becomes "6:30 PM" in an English locale.
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            Date dt = format1.parse(model_starline_market.getClose_time());
            SimpleDateFormat format2 = new SimpleDateFormat("h:mm a");
            tvCloseId.setText(Html.fromHtml("<font color='#ffffff'><b> Close </b></font>" + format2.format(dt) + " "));
        } catch (Exception e) {
        }
        // setTiming runs first with the intent's market so the buttons are set before the network
        // answers; getdata1 then refreshes it.
        setTiming();
        setdata();
        getdata1();
    }

    public void setdata() {
        // A null result is taken to mean no digit list is available yet, which triggers the fetch
        // below.
        alBidNo = utils.getSinglePana();
        if (alBidNo != null) {
            for (int i = 0; i < alBidNo.size(); i++) {
                // Entries are appended, never cleared, so alSname is only filled on this non-null
                // path.
                alSname.add(alBidNo.get(i).getDigit());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, alSname);
            // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so
            // suggestions appear after one typed character.
            tvBidNo.setThreshold(0);
            tvBidNo.setAdapter(adapter);
        } else {
            // Until the fetch lands, the checks in onClick see an empty list.
            alBidNo = new ArrayList<>();
            getdigits();
        }
    }

    /**
     * Fetches every digit list in one request, stores each as JSON under its own preference key,
     * then calls setdata again to read the list back.
     */
    public void getdigits() {
        // The progress shown here is hidden by postExecute in both callbacks, including the
        // null-body return.
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        ApiHandler.getApiService().getDigit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success successModel = response.body();
                if (successModel == null) {
                    return;
                }
                if (successModel.getSuccess().equalsIgnoreCase("1")) {
                    if (successModel.getSuccess().equalsIgnoreCase("1")) {
                        utils.editor.putString("single_digit", new Gson().toJson(successModel.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(successModel.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(successModel.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(successModel.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(successModel.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(successModel.getModel_Digits_SangamPana())).commit();
                        setdata();
                    } else {
                        utils.showToast("please wait for approval!");
                    }
                } else {
                    // A blank server message falls back to a fixed text.
                    String msg = successModel.getError_msg().trim().length() == 0 ? "incorrect number or password!" : successModel.getError_msg();
                    utils.showToast(msg);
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
     * Polls today's starline market list; the same response carries the user's status and details
     * as well as the markets.
     */
    public void getdata1() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_starline_today_market_list");
        map.put("user_id", model_user.getId());
        map.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(map + "*HANDLER");
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                final Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                // A user_success of "0" shows the shared IX_Application.newdialog, or constructs
                // IX_Application with this activity when that dialog is null or already showing.
                if (model_success.getUser_success().equalsIgnoreCase("0")) {
                    if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                        try {
                            IX_Application.newdialog.show();
                        } catch (Exception e) {
                            utils.print("dialog " + e);
                        }
                    } else {
                        new IX_Application(Starline_SinglePana.this);
                    }
                } else {
                    // Otherwise the returned user replaces "user_detail", and model_user and the
                    // balance text are reloaded from it.
                    utils.editor.remove("user_detail").commit();
                    utils.editor.putString("user_detail", new Gson().toJson(model_success.getModel_User())).commit();
                    model_user = utils.getUser();
                    TextView tvCoin = findViewById(R.id.tvCoin);
                    tvCoin.setText(model_user.getAmount());
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {
                    // Linear search by id; if no market matches mid, model_starline_market keeps
                    // its previous value.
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
     * Sends the matched digit id, market id and the raw points text; a null body shows "Error!",
     * and a refused bid shows the server message and refocuses the points field for editing.
     */
    public void adddata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "placed_bid_digit_single_pana_starline");
        map.put("user_id", model_user.getId());
        map.put("bid_digit_single_pana_id", bid);
        map.put("starline_market_list_id", mid);
        map.put("bid_total_coin", etBidCoin.getText().toString());
        utils.showParamLog(map + "*");
        ApiHandler.getApiService().add_single_digit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success successModel = response.body();
                utils.showResponseLog(response + "");
                if (successModel == null) {
                    utils.showToast("Error!");
                } else if (successModel.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast1("Bid Set Successfully");
                    finish();
                } else {
                    utils.showToast1(successModel.getError_msg());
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
     * Returns "1" when any entry contains subString, "0" when none does, and null for an empty
     * list.
     */
    public String containsSubString(ArrayList<String> list, String subString) {
        String result = null;
        for (int i = 0; i < list.size(); i++) {
            // Plain substring test, e.g. list ["128","137"] with "37" gives "1"; each non-matching
            // entry also calls onResume, which refreshes the balance text and restarts the poll
            // with a fresh 2 s delay.
            if (list.get(i).contains(subString)) {
                utils.showLog("alpromocode", list.get(i) + "||" + list);
                result = "1";
                break;
            } else {
                onResume();
                result = "0";
            }
        }
        utils.showLog("alpromocode", result);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored balance at once, before the first poll replaces it.
        TextView tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText(model_user.getAmount());
        // Each resume schedules a new poll: the first refresh comes after 2 s, then the runnable
        // reposts itself every 5 s. onPause clears every pending callback on ha_game, so polling
        // runs only while the screen is in the foreground.
        // Drops the pending poll first, so one chain runs however often this is called.
        ha_game.removeCallbacks(ra_game);
        ha_game.postDelayed(ra_game = new Runnable() {
            @Override
            public void run() {
                getdata1();
                ha_game.postDelayed(this, 5 * 1000);
            }
        }, 2 * 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null drops every pending callback and message on ha_game, ra_game included.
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
        // Only the current runnable is removed here; onPause has already cleared the handler.
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    /**
     * Dispatches on the clicked view's id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.btnAdd:

                // The stored amount is parsed as a number; a non-numeric amount throws
                // NumberFormatException.
                double balance = Double.parseDouble(model_user.getAmount());
                String bidNumber = tvBidNo.getText().toString().trim();
                boolean validDigit = false;
                // Case-insensitive exact match on the digit text; typing "128" takes the id of the
                // entry whose digit is "128".
                for (int i = 0; i < alBidNo.size(); i++) {
                    if (bidNumber == null || bidNumber.length() == 0) {
                        break;
                    }
                    if (alBidNo.get(i).getDigit().equalsIgnoreCase(bidNumber)) {
                        bid = alBidNo.get(i).getId();
                        validDigit = true;
                        break;
                    }
                }
                // With no match the field is cleared, so e.g. "999" ends at the "please select bid
                // number" check below.
                if (!validDigit) {
                    bid = "";
                    tvBidNo.setText("");
                }
                if (tvBidNo.getText().toString().trim().length() == 0) {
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

            case R.id.tvCoin:
                // Tapping the balance hands off to utils.check_add_points.
                utils.check_add_points(this);
                break;

        }


    }

    /**
     * Shows the add button only while bidding is open, otherwise the session-out button.
     */
    private void setTiming() {
        try {
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String close_session_close_time = model_starline_market.getClose_session_close_time();

            // Both times are parsed with the same "HH:mm" format, so only the time of day is
            // compared, e.g. close "15:00" against now "14:59" is open, while at "15:00" after()
            // is false.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date closeTime = sdf.parse(close_session_close_time);

            Date currentTime = sdf.parse(now);

            // Bidding stays open until the close session time is reached
            if (closeTime.after(currentTime) && (model_starline_market.getOpen_result() == null || model_starline_market.getOpen_status().equalsIgnoreCase("0"))) {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.GONE);
                findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btnAddSessinOut).setVisibility(View.VISIBLE);
                findViewById(R.id.btnAdd).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null market or unparsable time lands here and leaves both buttons as they were.
            utils.showExcpLog(e + "");
        }
    }
}
