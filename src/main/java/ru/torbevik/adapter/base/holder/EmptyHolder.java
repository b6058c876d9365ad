/*
 * RecyclerView holder that wraps a given view and adds no bindings of its own.
 */
package ru.torbevik.adapter.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty ViewHolder.
 */
public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
