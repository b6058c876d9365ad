// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer:core (the YouTube player, not served here): only the members this app calls.
// Nothing is played here: there is no web player behind it.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);
}
