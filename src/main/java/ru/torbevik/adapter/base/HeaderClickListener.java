/*
 * Receives the header row's view when HeaderAdapter binds its header.
 */
package ru.torbevik.adapter.base;

import android.view.View;

public interface HeaderClickListener {
    void onHeaderClick(View itemView);
}
