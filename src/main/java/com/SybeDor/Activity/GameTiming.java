/*
 * Lists today's markets in lvMarket through Adapter_GameTiming. onCreate wires the back view and,
 * when the network is available, calls getdata, which requests the market list and sets the
 * adapter from the response.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.SybeDor.Adapter.Adapter_GameTiming;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameTiming extends Activity {
    Utils utils;
    ListView lvMarket;
    Adapter_GameTiming adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_timing);
        utils = new Utils(this);
        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMarket = findViewById(R.id.lvMarket);
        if (utils.isNetworkAvailable()) {
            getdata();
        } else {
            utils.noInternet(this);
        }
    }

    public void getdata() {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
        // Sends the stored device token, or "" when none is stored.
        map.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getMarket(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // The adapter is set only for a non-null body with success "1"; any other response
                // leaves the list empty with no message.
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    adapter = new Adapter_GameTiming(GameTiming.this, model_success.getModel_Market());
                    lvMarket.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
