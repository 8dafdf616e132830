package com.pierfrancescosoffritti.youtubeplayer.player;

import android.widget.TextView;

/**
 * Plain stand-in for the YouTube renderer: it tells its listeners it is ready and shows the id of
 * the video it is asked to play.
 */
public class YouTubePlayer {
    private final TextView screen;

    YouTubePlayer(TextView screen) {
        this.screen = screen;
    }

    public void addListener(final AbstractYouTubePlayerListener listener) {
        screen.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public void loadVideo(String videoId, float startSeconds) {
        screen.setText("Playing video " + videoId);
    }
}
