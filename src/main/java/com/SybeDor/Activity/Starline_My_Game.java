/*
 * Lists the user's starline bids for a start and end date, which are kept as yyyy-MM-dd strings.
 * The range starts as the first of the current month through today, and the list loads once in
 * onCreate. Tapping a date view opens a picker capped at today, and onDateSet writes the chosen
 * date into the bound that is_start selects. A swipe, or btnAdd after a network check, reloads the
 * history with the stored range. getBidHistory sorts the returned bids and shows either the list
 * or the no-data image.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SybeDor.Adapter.Adapter_Starline_History;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_User_Bid_Starline;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Starline_My_Game extends Activity implements DatePickerDialog.OnDateSetListener {
    ListView historylv;
    Model_User model_user;
    Utils utils;
    ImageView ivNoData;

    /**
     * Set by whichever date view was tapped last, so onDateSet knows which bound to update.
     */
    boolean is_start = true;
    TextView tvStartDateId, tvEndDateId;

    SwipeRefreshLayout swipe;
    /**
     * Sent to the server exactly as formatted, with zero-padded month and day.
     */
    String start_date, end_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_my_game);

        utils = new Utils(this);
        tvStartDateId = findViewById(R.id.tvStartDateId);
        tvEndDateId = findViewById(R.id.tvEndDateId);
        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        model_user = utils.getUser();
        historylv = findViewById(R.id.historylv);
        ivNoData = findViewById(R.id.ivNoDataId);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads without the network check that btnAdd performs.
                getBidHistory();
            }
        });

        // Default range: first day of the current month up to today
        Calendar calendar1 = Calendar.getInstance();
        int year = calendar1.get(Calendar.YEAR);
        int m = calendar1.get(Calendar.MONTH);
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so a month index of 2 becomes 3 and is padded to "03"; day
        // 5 is padded to "05".
        int month = m + 1;

        start_date = year + "-" + (month <= 9 ? "0" + month : month) + "-01";
        end_date = year + "-" + (month <= 9 ? "0" + month : month) + "-" + (day <= 9 ? "0" + day : day);

        tvStartDateId.setText(start_date);
        tvEndDateId.setText(end_date);

        getBidHistory();

        tvStartDateId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                is_start = true;
                Calendar calDate = Calendar.getInstance();
                int lyear = calDate.get(Calendar.YEAR);
                int lmonth = calDate.get(Calendar.MONTH);
                int lday = calDate.get(Calendar.DAY_OF_MONTH);
                // The picker always opens at today, not at the stored date, and the max date
                // blocks future days; nothing keeps the start date before the end date.
                DatePickerDialog picker = new DatePickerDialog(Starline_My_Game.this, Starline_My_Game.this, lyear, lmonth, lday);
                picker.getDatePicker().setMaxDate(calDate.getTimeInMillis());
                picker.show();
            }
        });

        tvEndDateId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                is_start = false;
                Calendar calDate = Calendar.getInstance();
                int lyear = calDate.get(Calendar.YEAR);
                int lmonth = calDate.get(Calendar.MONTH);
                int lday = calDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog picker = new DatePickerDialog(Starline_My_Game.this, Starline_My_Game.this, lyear, lmonth, lday);
                picker.getDatePicker().setMaxDate(calDate.getTimeInMillis());
                picker.show();
            }
        });

        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isNetworkAvailable()) {
                    getBidHistory();
                } else {
                    utils.noInternet(Starline_My_Game.this);
                }
            }
        });
    }

    public void getBidHistory() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_placed_bid_digit_All_starline");
        map.put("user_id", model_user.getId());
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        utils.showParamLog(map + "");
        Call<Model_Success> modelCall = ApiHandler.getApiService().getWalletHistory(map);

        modelCall.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success result = response.body();
                // A missing body or a non-"1" success hides the list and shows ivNoData; on
                // success the returned list is sorted in place before it is bound.
                if (result != null && result.getSuccess().equalsIgnoreCase("1")) {
                    ArrayList<Model_Digits_User_Bid_Starline> list = result.getModel_Digits_User_Bid_Starline();
                    // Sorts by the bids' own order, newest first.
                    Collections.sort(list);
                    Adapter_Starline_History adapter = new Adapter_Starline_History(Starline_My_Game.this, list);
                    historylv.setAdapter(adapter);
                    // Stops the swipe spinner once the list is shown.
                    swipe.setRefreshing(false);
                    swipe.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);
                } else {
                    swipe.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based. The date is formatted the same way as in onCreate. Picking a
        // date only stores it. The history reloads on btnAdd or a swipe.
        int month = monthOfYear + 1;
        String date = year + "-" + (month <= 9 ? "0" + month : month) + "-" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
        if (is_start) {
            start_date = date;
            tvStartDateId.setText(date);
        } else {
            tvEndDateId.setText(date);
            end_date = date;
        }
    }

}
