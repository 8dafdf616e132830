/*
 * Fetches the user's main-market bids between start_date and end_date with
 * get_placed_bid_digit_All and lists them through Adapter_SingleDigit. Only getBidHistory is
 * replaced; the screen, the dates, the user and the views come from Gali_My_Game.
 */
package com.SybeDor.Activity;

import android.view.View;

import com.SybeDor.Adapter.Adapter_SingleDigit;
import com.SybeDor.Models.Model_Digits_User_Bid;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's main-market bids between two dates: Gali_My_Game's screen, with the main-market
 * request and rows.
 */
public class My_Game extends Gali_My_Game {

    @Override
    public void getBidHistory() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_placed_bid_digit_All");
        map.put("user_id", model_user.getId());
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        ApiHandler.getApiService().getWalletHistory(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                // Both the indicator and the pull-to-refresh spinner stop before the body is
                // checked.
                utils.postExecute();
                swipe.setRefreshing(false);
                Model_Success model_success = response.body();
                // found is false for a missing body or any reply other than "1". The list then
                // hides and the no-data image shows, while an adapter from an earlier load stays
                // set but hidden.
                boolean found = model_success != null && model_success.getSuccess().equalsIgnoreCase("1");
                if (found) {
                    ArrayList<Model_Digits_User_Bid> list = model_success.getModel_Digits_User_Bid();
                    // Newest first, by the bids' own order.
                    Collections.sort(list);
                    historylv.setAdapter(new Adapter_SingleDigit(My_Game.this, list));
                }
                swipe.setVisibility(found ? View.VISIBLE : View.GONE);
                ivNoData.setVisibility(found ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
