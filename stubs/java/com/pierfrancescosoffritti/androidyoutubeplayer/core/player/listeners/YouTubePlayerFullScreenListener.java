// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer:core (the YouTube player, not served here): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
