/*
 * Adapts the data binding stop-tracking callback to a StopTouchHandler. It passes the seek bar
 * together with the position fixed at construction, so one handler can serve many rows.
 */
package ru.torbevik.databinding.listeners;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

public final class SeekBarStopTouchListener implements SeekBarBindingAdapter.OnStopTrackingTouch {
    final StopTouchHandler listener;
    final int position;

    public interface StopTouchHandler {
        void onSeekStop(int position, SeekBar seekBar);
    }

    public SeekBarStopTouchListener(StopTouchHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onSeekStop(position, seekBar);
    }
}
