/*
 * Ties one fixed position to a click handler: each click passes that position and the clicked view
 * to the callback given at construction.
 */
package ru.torbevik.ui.listener;

import android.view.View;

/**
 * Обработчик нажатий на View, callback возвращает нажатую позицию
 */
public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null callback fails only here, at click time.
        callback.onPositionClick(position, view);
    }

    public interface PositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
