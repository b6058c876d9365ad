/*
 * Click listener tied to one fixed list position. Each click passes that position and the clicked
 * view to an ItemClickHandler, so one handler can serve many rows.
 */
package ru.torbevik.databinding.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    final ItemClickHandler listener;
    final int position;

    public interface ItemClickHandler {
        void onItemClick(int position, View view);
    }

    public ItemClickListener(ItemClickHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
