/*
 * Shows the activity_game_lose layout on creation; the activity holds no state and has no other
 * behavior.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.SybeDor.R;

public class Game_Lose extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_lose);
    }
}
