/*
 * Plays the video whose id is held in Const.videourl in an embedded player view. Once the view
 * initializes, a listener waits for the player to be ready and then loads that id from 0 seconds.
 * A null or blank value makes the activity finish.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public class VideoPlayer extends Activity {

    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        utils = new Utils(this);
        new IX_Application(this);
        // finish() does not return early, so the player view below is still looked up and
        // initialized in that case.
        if(Const.videourl == null || Const.videourl.trim().length() == 0) {
            finish();
        }

        YouTubePlayerView videoView = findViewById(R.id.youtube_player_view);
        videoView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // The stored value is passed to loadVideo as a video id, and 0.0F starts
                        // playback from the beginning.
                        String videoId = Const.videourl;
                        initializedYouTubePlayer.loadVideo(videoId, 0.0F);
                    }
                });
            }
        }, true);
    }
}
