package ru.torbevik.ui.listeners;

import android.view.View;

/**
 * Forwards clicks on a view to a callback together with a fixed position.
 */
public final class ViewClickForwarder implements View.OnClickListener {
    final ItemClickCallback callback;
    final int position;

    /**
     * The position is fixed when the listener is built, so a view reused for another position
     * needs a new forwarder or it reports the old one.
     */
    public ViewClickForwarder(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onViewClick(position, v);
    }

    public interface ItemClickCallback {
        void onViewClick(int position, View view);
    }
}
