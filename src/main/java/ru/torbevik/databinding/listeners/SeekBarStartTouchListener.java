/*
 * Adapts the data binding start-tracking callback to a StartTouchHandler. It passes the seek bar
 * together with the position fixed at construction, so one handler can serve many rows.
 */
package ru.torbevik.databinding.listeners;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

public final class SeekBarStartTouchListener implements SeekBarBindingAdapter.OnStartTrackingTouch {
    final StartTouchHandler listener;
    final int position;

    public interface StartTouchHandler {
        void onSeekStart(int position, SeekBar seekBar);
    }

    public SeekBarStartTouchListener(StartTouchHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onSeekStart(position, seekBar);
    }
}
