/*
 * Menu screen for one starline market. It shows the market name from the "model" extra and the
 * user's current balance, and each game tile starts the matching bid screen with the same extra.
 * The isclick flag lets only one screen start per visit. onResume sets the flag back to true when
 * the user returns, so a quick double tap cannot open two copies.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Starline_Market;
import com.SybeDor.R;

public class Starline_GameType extends Activity {

    @BindView(R.id.tvCoin)
    TextView tvCoin;
    @BindView(R.id.tvTitleId)
    TextView tvTitleId;
    Utils utils;
    Model_Starline_Market model_starline_market;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_game_type);
        ButterKnife.bind(this);
        utils = new Utils(this);
        model_starline_market = (Model_Starline_Market) getIntent().getSerializableExtra("model");
        // The name is read without a null check, so this line needs the extra to be present.
        tvTitleId.setText(model_starline_market.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread from the saved user on each resume, so a balance that changed on a bid screen
        // shows on return.
        tvCoin.setText(utils.getUser().getAmount());
        isclick = true;
    }

    // guards against opening a game screen twice before returning here
    boolean isclick = true;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SingleDigitStarlineId:
                // Each tile checks isclick and that the extra exists, passes the extra on
                // unchanged with the new task flag, and then sets isclick to false until onResume.
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Starline_SingleDigit.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
            case R.id.DoublePanaStarlineId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Starline_DoublePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
            case R.id.llBackId:
                finish();
                break;
            case R.id.SinglePanaStarlineId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Starline_SinglePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
            case R.id.TriplePanaStarlineId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Starline_TriplePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
        }


    }


}
