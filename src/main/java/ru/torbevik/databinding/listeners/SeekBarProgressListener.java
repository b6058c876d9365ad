/*
 * Adapts the data binding progress callback to a ProgressChangeHandler. It adds the list position
 * given at construction, so one handler can tell rows apart.
 */
package ru.torbevik.databinding.listeners;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

public final class SeekBarProgressListener implements SeekBarBindingAdapter.OnProgressChanged {
    final ProgressChangeHandler listener;
    final int position;

    public interface ProgressChangeHandler {
        void onSeekProgress(int position, SeekBar seekBar, int progress, boolean fromUser);
    }

    public SeekBarProgressListener(ProgressChangeHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is passed through unchanged, so handlers can ignore progress that code sets.
        listener.onSeekProgress(position, seekBar, progress, fromUser);
    }
}
