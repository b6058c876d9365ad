// Stand-in for com.google.android.exoplayer2.ext.media2.SessionPlayerConnector (ExoPlayer's media2
// extension, not served here): only the members this app calls, over the real ExoPlayer Player.
package com.google.android.exoplayer2.ext.media2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.media.AudioAttributesCompat;
import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.UriMediaItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** A media2 {@link SessionPlayer} that drives an ExoPlayer {@link Player}. */
public final class SessionPlayerConnector extends SessionPlayer {

  private final Player player;
  private final Handler handler;
  private final List<MediaItem> playlist = new ArrayList<>();
  @Nullable private MediaMetadata playlistMetadata;

  public SessionPlayerConnector(Player player) {
    this.player = player;
    this.handler = new Handler(player.getApplicationLooper());
    player.addListener(
        new Player.EventListener() {
          @Override
          public void onPlaybackStateChanged(int state) {
            notifyPlayerState();
          }

          @Override
          public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            notifyPlayerState();
          }

          @Override
          public void onMediaItemTransition(
              @Nullable com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
            final MediaItem item = getCurrentMediaItem();
            forEachCallback(callback -> callback.onCurrentMediaItemChanged(SessionPlayerConnector.this, item));
          }

          @Override
          public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            final float speed = parameters.speed;
            forEachCallback(callback -> callback.onPlaybackSpeedChanged(SessionPlayerConnector.this, speed));
          }
        });
  }

  private interface CallbackCall {
    void call(PlayerCallback callback);
  }

  private void forEachCallback(CallbackCall call) {
    for (Pair<PlayerCallback, Executor> pair : getCallbacks()) {
      final PlayerCallback callback = pair.first;
      if (callback != null && pair.second != null) {
        pair.second.execute(() -> call.call(callback));
      }
    }
  }

  private void notifyPlayerState() {
    final int state = getPlayerState();
    forEachCallback(callback -> callback.onPlayerStateChanged(this, state));
  }

  private ListenableFuture<PlayerResult> run(Callable<Boolean> command) {
    SettableFuture<PlayerResult> future = SettableFuture.create();
    Runnable task =
        () -> {
          try {
            boolean ok = command.call();
            future.set(
                new PlayerResult(
                    ok ? PlayerResult.RESULT_SUCCESS : PlayerResult.RESULT_ERROR_INVALID_STATE,
                    getCurrentMediaItem()));
          } catch (Exception e) {
            future.set(new PlayerResult(PlayerResult.RESULT_ERROR_UNKNOWN, getCurrentMediaItem()));
          }
        };
    if (Looper.myLooper() == player.getApplicationLooper()) {
      task.run();
    } else {
      handler.post(task);
    }
    return future;
  }

  private static com.google.android.exoplayer2.MediaItem toExoItem(MediaItem item) {
    MediaMetadata metadata = item.getMetadata();
    String mediaId = metadata == null ? null : metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID);
    Uri uri = null;
    if (item instanceof UriMediaItem) {
      uri = ((UriMediaItem) item).getUri();
    } else if (metadata != null) {
      String uriString = metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_URI);
      if (uriString != null) {
        uri = Uri.parse(uriString);
      }
    }
    return new com.google.android.exoplayer2.MediaItem.Builder()
        .setMediaId(mediaId == null ? "" : mediaId)
        .setUri(uri)
        .setTag(item)
        .build();
  }

  @Override
  public ListenableFuture<PlayerResult> play() {
    return run(() -> {
      if (player.getPlaybackState() == Player.STATE_IDLE) {
        player.prepare();
      }
      if (player.getPlaybackState() == Player.STATE_ENDED) {
        player.seekToDefaultPosition();
      }
      player.setPlayWhenReady(true);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> pause() {
    return run(() -> {
      player.setPlayWhenReady(false);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> prepare() {
    return run(() -> {
      player.prepare();
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> seekTo(long position) {
    return run(() -> {
      player.seekTo(position);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> setPlaybackSpeed(float playbackSpeed) {
    return run(() -> {
      player.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> setAudioAttributes(AudioAttributesCompat attributes) {
    // Audio attributes are never applied here: every call completes with
    // RESULT_ERROR_INVALID_STATE. The ExoPlayer extension passes the attributes on to the player
    // instead.
    return run(() -> false);
  }

  @Override
  public int getPlayerState() {
    switch (player.getPlaybackState()) {
      case Player.STATE_IDLE:
        return player.getPlayerError() == null ? PLAYER_STATE_IDLE : PLAYER_STATE_ERROR;
      case Player.STATE_ENDED:
        return PLAYER_STATE_PAUSED;
      default:
        return player.getPlayWhenReady() ? PLAYER_STATE_PLAYING : PLAYER_STATE_PAUSED;
    }
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public long getDuration() {
    long duration = player.getDuration();
    return duration == C.TIME_UNSET ? UNKNOWN_TIME : duration;
  }

  @Override
  public long getBufferedPosition() {
    return player.getBufferedPosition();
  }

  @Override
  public int getBufferingState() {
    switch (player.getPlaybackState()) {
      case Player.STATE_BUFFERING:
        return BUFFERING_STATE_BUFFERING_AND_STARVED;
      case Player.STATE_READY:
      case Player.STATE_ENDED:
        return BUFFERING_STATE_COMPLETE;
      default:
        return BUFFERING_STATE_UNKNOWN;
    }
  }

  @Override
  public float getPlaybackSpeed() {
    return player.getPlaybackParameters().speed;
  }

  @Override
  public ListenableFuture<PlayerResult> setPlaylist(
      List<MediaItem> items, @Nullable MediaMetadata metadata) {
    return run(() -> {
      playlist.clear();
      playlist.addAll(items);
      playlistMetadata = metadata;
      List<com.google.android.exoplayer2.MediaItem> exoItems = new ArrayList<>();
      for (MediaItem item : items) {
        exoItems.add(toExoItem(item));
      }
      player.setMediaItems(exoItems);
      final List<MediaItem> copy = new ArrayList<>(playlist);
      forEachCallback(callback -> callback.onPlaylistChanged(this, copy, metadata));
      return true;
    });
  }

  @Override
  @Nullable
  public AudioAttributesCompat getAudioAttributes() {
    // Always null in this stub, whereas the extension reports the player's audio attributes.
    return null;
  }

  @Override
  public ListenableFuture<PlayerResult> setMediaItem(MediaItem item) {
    List<MediaItem> items = new ArrayList<>();
    items.add(item);
    return setPlaylist(items, null);
  }

  @Override
  public ListenableFuture<PlayerResult> addPlaylistItem(int index, MediaItem item) {
    return run(() -> {
      int at = Math.min(Math.max(index, 0), playlist.size());
      playlist.add(at, item);
      player.addMediaItem(at, toExoItem(item));
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> removePlaylistItem(int index) {
    return run(() -> {
      if (index < 0 || index >= playlist.size()) return false;
      playlist.remove(index);
      player.removeMediaItem(index);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> replacePlaylistItem(int index, MediaItem item) {
    return run(() -> {
      if (index < 0 || index >= playlist.size()) return false;
      playlist.set(index, item);
      player.removeMediaItem(index);
      player.addMediaItem(index, toExoItem(item));
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> skipToPreviousPlaylistItem() {
    return run(() -> {
      if (!player.hasPrevious()) return false;
      player.previous();
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> skipToNextPlaylistItem() {
    return run(() -> {
      if (!player.hasNext()) return false;
      player.next();
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> skipToPlaylistItem(int index) {
    return run(() -> {
      if (index < 0 || index >= player.getMediaItemCount()) return false;
      player.seekToDefaultPosition(index);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> updatePlaylistMetadata(@Nullable MediaMetadata metadata) {
    return run(() -> {
      // Only the stored metadata changes; no PlayerCallback hears of it, unlike the extension,
      // which calls onPlaylistMetadataChanged.
      playlistMetadata = metadata;
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> setRepeatMode(int repeatMode) {
    return run(() -> {
      player.setRepeatMode(
          repeatMode == REPEAT_MODE_ONE
              ? Player.REPEAT_MODE_ONE
              : repeatMode == REPEAT_MODE_NONE ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ALL);
      return true;
    });
  }

  @Override
  public ListenableFuture<PlayerResult> setShuffleMode(int shuffleMode) {
    return run(() -> {
      player.setShuffleModeEnabled(shuffleMode != SHUFFLE_MODE_NONE);
      return true;
    });
  }

  @Override
  public List<MediaItem> getPlaylist() {
    return new ArrayList<>(playlist);
  }

  @Override
  @Nullable
  public MediaMetadata getPlaylistMetadata() {
    return playlistMetadata;
  }

  @Override
  public int getRepeatMode() {
    switch (player.getRepeatMode()) {
      case Player.REPEAT_MODE_ONE:
        return REPEAT_MODE_ONE;
      case Player.REPEAT_MODE_ALL:
        return REPEAT_MODE_ALL;
      default:
        return REPEAT_MODE_NONE;
    }
  }

  @Override
  public int getShuffleMode() {
    return player.getShuffleModeEnabled() ? SHUFFLE_MODE_ALL : SHUFFLE_MODE_NONE;
  }

  @Override
  @Nullable
  public MediaItem getCurrentMediaItem() {
    int index = getCurrentMediaItemIndex();
    return index >= 0 && index < playlist.size() ? playlist.get(index) : null;
  }

  @Override
  public int getCurrentMediaItemIndex() {
    return player.getMediaItemCount() == 0 ? -1 : player.getCurrentWindowIndex();
  }

  @Override
  public int getPreviousMediaItemIndex() {
    return player.getPreviousWindowIndex();
  }

  @Override
  public int getNextMediaItemIndex() {
    return player.getNextWindowIndex();
  }

  @Override
  public void close() {
    super.close();
  }
}
