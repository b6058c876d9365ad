/*
 * Shows a menu resource as a small popup list coloured by a reading mode. The constructor inflates
 * the menu, builds a list of its visible item titles, and sizes the list to its widest item before
 * showing it in a card container. Each row view carries its menu item id as a tag. A tap on a row
 * turns that tag back into a MenuItem, passes it to the listener if one is set, and then closes
 * the popup.
 */
package ru.torbevik.webreader.menu2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.webreader.data.settings.Mode;

public class MenuPopup extends PopupWindow {
    private CardView container;
    private ListView listView;

    private ItemListener listener;

    private int backgroundColor;
    private int textColor;

    public interface ItemListener {
        void onItemSelected(MenuItem item);
    }

    /**
     * setUp runs before the mode colours are stored, so anything it paints or tints still uses the
     * default 0 colour values.
     */
    public MenuPopup(Context context, @MenuRes int menuId, Mode mode) {
        super(context);
        setUp(context, menuId);
        backgroundColor = mode.getBackgroundColor();
        textColor = mode.getTextColor();
        // This second call applies the real mode background, because the call inside setUp ran
        // before backgroundColor was assigned.
        applyColors();
    }

    /**
     * Keeps titles and ids as parallel lists, so position i in the adapter maps to ids.get(i).
     * Only visible items are included.
     */
    private ArrayAdapter<String> buildAdapter(Context context, MenuBuilder menu) {
        final List<String> titles = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();

        for (MenuItem item : menu.getVisibleItems()) {
            titles.add(item.getTitle().toString());
            ids.add(item.getItemId());
        }

        return new ArrayAdapter<String>(context, R.layout.item_popup_menu, titles) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                // The tag is read back in the click listener to find the MenuItem, so it must stay
                // an Integer.
                view.setTag(ids.get(position));
                // Text colour is applied each time a row is bound, so recycled rows pick up the
                // current textColor.
                tintText(view);
                return view;
            }
        };
    }

    private MenuBuilder inflateMenu(Context context, @MenuRes int menuId) {
        final SupportMenuInflater helper = new SupportMenuInflater(context);
        final MenuBuilder menu = new MenuBuilder(context);
        helper.inflate(menuId, menu);
        return menu;
    }

    private void setUp(Context context, @MenuRes int menu) {
        setOutsideTouchable(true);
        // The card is inflated without a parent, and the ListView is added to it below.
        container = (CardView) LayoutInflater.from(context).inflate(R.layout.popup_menu, null);

        final MenuBuilder menuRef = inflateMenu(context, menu);
        final ArrayAdapter<String> adapter = buildAdapter(context, menuRef);
        // The width is measured from the adapter before the ListView exists, so measuring does not
        // depend on the list's own layout.
        final int width = measureMaxWidth(context, adapter);

        listView = new ListView(context);

        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // each item view carries its menu item id as tag
                Integer nItemId = (Integer) view.getTag();
                listener.onItemSelected(menuRef.findItem(nItemId));
            }
            // The popup closes on every tap, even when no listener is set.
            dismiss();
        });

        // The list gets the fixed measured width rather than WRAP_CONTENT, because a ListView
        // cannot size its width to its rows.
        container.addView(listView, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(container);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        applyColors();
    }

    // width of the widest item, so the list fits its content
    private int measureMaxWidth(Context context, ListAdapter adapter) {
        // Measures each row with UNSPECIFIED specs to get its natural width and keeps the largest
        // one. For example, rows of 120, 180 and 150 pixels give 180. An empty adapter gives 0.
        int width = 0;
        View view = null;
        FrameLayout fakeParent = null;
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0, lastViewType = 0; i < count; i++) {
            final int viewType = adapter.getItemViewType(i);
            // A convert view is reused only while the view type stays the same, and a new type
            // starts with a fresh view.
            if (viewType != lastViewType) {
                view = null;
                lastViewType = viewType;
            }
            // The throwaway parent is created once and lets the adapter inflate rows with layout
            // params, without attaching them to a window.
            if (fakeParent == null) {
                fakeParent = new FrameLayout(context);
            }
            view = adapter.getView(i, view, fakeParent);
            view.measure(widthSpec, heightSpec);
            int itemWidth = view.getMeasuredWidth();
            if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    private void tintText(View view) {
        // Only a row whose root view is itself a TextView gets tinted.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    private void applyColors() {
        // The list paints the mode background, and the window itself is transparent.
        listView.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The listener may be set or replaced at any time, because the click handler reads the field
     * on each tap.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
