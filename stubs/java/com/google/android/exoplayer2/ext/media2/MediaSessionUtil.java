// Stand-in for com.google.android.exoplayer2.ext.media2.MediaSessionUtil (ExoPlayer's media2
// extension, not served here): only the members this app calls.
package com.google.android.exoplayer2.ext.media2;

import android.support.v4.media.session.MediaSessionCompat;
import androidx.media2.session.MediaSession;

public final class MediaSessionUtil {

  private MediaSessionUtil() {}

  /** The platform-compatible token of a media2 session. */
  public static MediaSessionCompat.Token getSessionCompatToken(MediaSession session) {
    return session.getSessionCompatToken();
  }
}
