/*
 * Shows the logged-in user's gali bid history for a date range. onCreate sets the range to the
 * first day and the current day of this month and fetches once. Tapping either date opens a
 * picker, and onDateSet writes the result into start_date or end_date, chosen by is_start. A new
 * range takes effect only when swipe refresh or btnAdd calls getBidHistory again. getBidHistory
 * posts the user id and the range, sorts the returned bids and shows them through
 * Adapter_Gali_History, or hides the list and shows ivNoData.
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

import com.SybeDor.Adapter.Adapter_Gali_History;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_User_Bid_Gali;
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

public class Gali_My_Game extends Activity implements DatePickerDialog.OnDateSetListener {

    ListView historylv;
    SwipeRefreshLayout swipe;
    Model_User model_user;
    Utils utils;
    ImageView ivNoData;
    TextView tvStartDateId,tvEndDateId;
    String start_date,end_date;
    /**
     * Tells the shared onDateSet callback which date to write; each date view's click sets it
     * before its picker opens.
     */
    boolean is_start=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_my_game);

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
        historylv =  findViewById(R.id.historylv);
        ivNoData =  findViewById(R.id.ivNoDataId);
        swipe =  findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBidHistory();
            }
        });

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH starts at 0, hence the +1. Both s and e get the two-digit month, and e
        // then gets the day. For example, month index 2 and day 7 become "03" and "03-07", so the
        // range runs from year-03-01 to year-03-07.
        month = month + 1;
        String s="",e="";
        if (month<=9){
            s="0"+month;
            e="0"+month;
        }else {
            s=""+month;
            e=""+month;
        }
        if (day<=9){
            e=e+"-0"+day;
        }else {
            e=e+"-"+day;
        }



        start_date= year+"-"+s+"-01";
        end_date= year+"-"+e;

        tvStartDateId.setText(start_date);
        tvEndDateId.setText(end_date);

        getBidHistory();

        tvStartDateId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_start=true;
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today, and setMaxDate keeps the user from choosing a day
                // after now.
                DatePickerDialog dpd = new DatePickerDialog(Gali_My_Game.this, Gali_My_Game.this, year, month, day);
                dpd.getDatePicker().setMaxDate(now.getTimeInMillis());
                dpd.show();
            }
        });
        tvEndDateId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_start=false;
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Gali_My_Game.this, Gali_My_Game.this, year, month, day);
                dpd.getDatePicker().setMaxDate(now.getTimeInMillis());
                dpd.show();
            }
        });
        // btnAdd fetches again only when a network is available; otherwise it shows the
        // no-internet prompt. Swipe refresh calls getBidHistory without this check.
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isNetworkAvailable()){
                    getBidHistory();
                }else {
                    utils.noInternet(Gali_My_Game.this);
                }
            }
        });

    }

    public void getBidHistory() {
        // Both callbacks call postExecute, which pairs with this preExecute.
        utils.preExecute(this);
        HashMap<String,String> map=new HashMap<>();
        map.put("request_for_MATKA_APP_API","get_placed_bid_digit_All_gali");
        map.put("user_id",model_user.getId());
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        utils.showParamLog(map+"");
        // The request type comes from request_for_MATKA_APP_API in the map, not from the name of
        // the service method.
        ApiHandler.getApiService().getWalletHistory(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // Only a body whose success equals "1", in any case, shows the list. A null body
                // or any other value hides the swipe layout and shows ivNoData.
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    ArrayList<Model_Digits_User_Bid_Gali> list = model_success.getModel_Digits_User_Bid_Gali();
                    // Sorts by the bids' own order, newest first.
                    Collections.sort(list);
                    Adapter_Gali_History adapter = new Adapter_Gali_History(Gali_My_Game.this, list);
                    historylv.setAdapter(adapter);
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
                // On a network failure the list stays as it was, and the error is only logged.
                utils.postExecute();
                utils.showLog("Failure",t.toString());
            }
        });


    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date, day, month1;
        // The picker also reports months from 0. Day and month are padded to two digits, so month
        // 0 and day 5 give year-01-05, the same year-MM-dd form that onCreate builds. Setting a
        // date does not fetch again.
        month=month+1;
        if (dayOfMonth<=9){
            day="0"+dayOfMonth;
        }else {
            day=""+dayOfMonth;
        }
        if (month<=9){
            month1="0"+month;
        }else {
            month1=""+month;
        }
        date= year+"-"+month1+"-"+day;

        if (is_start){
            start_date=date;
            tvStartDateId.setText(date);
        }else {
            tvEndDateId.setText(date);
            end_date=date;
        }



    }





}
