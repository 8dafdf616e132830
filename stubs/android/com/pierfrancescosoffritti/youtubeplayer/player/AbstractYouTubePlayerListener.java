package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player library: a listener told when the player is ready.
 */
public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
