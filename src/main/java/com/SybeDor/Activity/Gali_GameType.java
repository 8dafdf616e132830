/*
 * Gali game-type menu: shows the user's balance and opens the left-digit, right-digit or jodi
 * screen for the market passed in the "model" extra. isclick lets only one such screen start per
 * visit; onResume, which runs on return to this screen, refreshes the balance and allows another
 * start.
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
import com.SybeDor.Models.Model_Gali_Market;
import com.SybeDor.R;

public class Gali_GameType extends Activity {

    @BindView(R.id.tvCoin)
    TextView tvCoin;
    Utils utils;
    Model_Gali_Market model_gali_market;
    /**
     * Set false after a launch so repeated taps start no more screens until onResume sets it true
     * again.
     */
    boolean isclick=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_game_type);
        ButterKnife.bind(this);
        utils=new Utils(this);
        model_gali_market = (Model_Gali_Market) getIntent().getSerializableExtra("model");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balance is reread from utils on every resume, so amounts changed on the next screens
        // show here on return.
        tvCoin.setText(utils.getUser().getAmount());
        isclick=true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.llLeftDigitId:

                // Nothing starts when the intent has no model extra; otherwise the same extra is
                // passed on to the next screen.
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Gali_SingleDigit_Left.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick=false;
                }

                break;
            case R.id.llRightDigitId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Gali_SingleDigit_Right.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick=false;
                }

                break;
            case R.id.llJodiDigitId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Gali_JodiDigit.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick=false;
                }
                break;
        }
    }

}
