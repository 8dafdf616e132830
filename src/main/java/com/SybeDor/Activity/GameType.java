/*
 * Menu for one market taken from the intent, where each tapped game type opens its bet screen with
 * the same "model" extra. isclick lets only the first tap launch a screen; later taps do nothing
 * until onResume sets it back to true.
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
import com.SybeDor.Models.Model_Market;
import com.SybeDor.R;

public class GameType extends Activity {

    Model_Market model_market;
    Utils utils;
    @BindView(R.id.tvTitleId)
    TextView tvTitleId;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    /**
     * Gate against double taps: set false after a launch and reset in onResume.
     */
    boolean isclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        ButterKnife.bind(this);
        utils = new Utils(this);
        model_market = (Model_Market) getIntent().getSerializableExtra("model");
        // Expects the "model" extra; getName is called on it without a null check.
        tvTitleId.setText(model_market.getName());
        // Shows the balance stored with the user.
        tvCoin.setText(utils.getUser().getAmount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a launched screen re-enables the menu.
        isclick = true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvSgnDgt:
                // Reads the extra from the intent on each tap, and a null extra launches nothing.
                // setFlags replaces any other intent flags with FLAG_ACTIVITY_NEW_TASK.
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, SingleDigit.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
            case R.id.tvJdDgt:
                if (isclick && getIntent().getSerializableExtra("model") != null) {

                    startActivity(new Intent(this, JodiDigit.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }

                break;
            case R.id.tvSgnPana:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, SinglePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }

                break;
            case R.id.tvDblPana:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, DoublePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }

                break;
            case R.id.tvTplPana:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, TriplePana.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }

                break;
            case R.id.tvHalfSangamId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Half_Sangam.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
            case R.id.tvFullSangamId:
                if (isclick && getIntent().getSerializableExtra("model") != null) {
                    startActivity(new Intent(this, Full_Sangam.class).putExtra("model", getIntent().getSerializableExtra("model")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    isclick = false;
                }
                break;
        }
    }
}
