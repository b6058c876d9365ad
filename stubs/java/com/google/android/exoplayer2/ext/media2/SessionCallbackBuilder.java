// Stand-in for com.google.android.exoplayer2.ext.media2.SessionCallbackBuilder (ExoPlayer's media2
// extension, not served here): only the members this app calls.
package com.google.android.exoplayer2.ext.media2;

import android.content.Context;
import androidx.media2.common.SessionPlayer;
import androidx.media2.session.MediaSession;
import androidx.media2.session.SessionResult;

/** Builds a {@link MediaSession.SessionCallback} whose fast-forward and rewind seek the player. */
public final class SessionCallbackBuilder {

  private final Context context;
  private final SessionPlayerConnector sessionPlayerConnector;
  private int fastForwardMs;
  private int rewindMs;

  public SessionCallbackBuilder(Context context, SessionPlayerConnector sessionPlayerConnector) {
    this.context = context;
    this.sessionPlayerConnector = sessionPlayerConnector;
  }

  public SessionCallbackBuilder setFastForwardIncrementMs(int fastForwardMs) {
    this.fastForwardMs = fastForwardMs;
    return this;
  }

  public SessionCallbackBuilder setRewindIncrementMs(int rewindMs) {
    this.rewindMs = rewindMs;
    return this;
  }

  public MediaSession.SessionCallback build() {
    final SessionPlayerConnector player = sessionPlayerConnector;
    final int forward = fastForwardMs;
    final int backward = rewindMs;
    // Only fast-forward and rewind are overridden, so connections and all other commands keep
    // media2's SessionCallback defaults. The extension's callback handles more of them itself.
    return new MediaSession.SessionCallback() {
      @Override
      public int onFastForward(MediaSession session, MediaSession.ControllerInfo controller) {
        if (forward <= 0) return SessionResult.RESULT_ERROR_NOT_SUPPORTED;
        long position = player.getCurrentPosition() + forward;
        long duration = player.getDuration();
        if (duration != SessionPlayer.UNKNOWN_TIME) {
          position = Math.min(position, duration);
        }
        player.seekTo(position);
        return SessionResult.RESULT_SUCCESS;
      }

      @Override
      public int onRewind(MediaSession session, MediaSession.ControllerInfo controller) {
        if (backward <= 0) return SessionResult.RESULT_ERROR_NOT_SUPPORTED;
        player.seekTo(Math.max(0, player.getCurrentPosition() - backward));
        return SessionResult.RESULT_SUCCESS;
      }
    };
  }
}
