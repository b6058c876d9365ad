/*
 * A RecyclerView that builds its own context menu info when a child asks to show a context menu.
 * showContextMenuForChild stores an ItemContextMenuInfo for the child's adapter position and item
 * id. getContextMenuInfo then returns that stored object while the menu is being created.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContextMenuRecyclerView extends RecyclerView {
    /**
     * Null until the first context menu request on a child with an adapter position; each later
     * request overwrites it.
     */
    private ItemContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View v) {
        int position = getChildAdapterPosition(v);
        // A negative position means the view has no adapter position, so no menu info is stored
        // and no menu is shown.
        if (position >= 0) {
            long id = getAdapter().getItemId(position);
            contextMenuInfo = new ItemContextMenuInfo(position, id);
            return super.showContextMenuForChild(v);
        }

        return false;
    }

    public static class ItemContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public ItemContextMenuInfo(int position, long id) {
        }
    }
}
