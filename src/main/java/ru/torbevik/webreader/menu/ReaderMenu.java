/*
 * Keeps the reader toolbar's menu items in step with PopupController and the current Mode.
 * bindMenu finds the items, wires the bookmark click and the hidden more button's action view,
 * then draws the icons. Info and settings icons are two-layer drawables: a tinted background that
 * appears only when the item is checked, with the tinted glyph on top. Icons are redrawn only when
 * a mode has been set, and setMode alone does not redraw them. The refresh methods call setChecked
 * on the bound items, so bindMenu must run before them.
 */
package ru.torbevik.webreader.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.webreader.popup.PopupController;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.util.DrawableTints;

/**
 * Управляет пунктами меню тулбара ридера и их иконками.
 */

public class ReaderMenu {

    private Context context;

    private PopupController presenter;

    private MenuItem infoItem;
    private MenuItem settingsItem;
    private MenuItem bookmarkItem;
    private MenuItem moreItem;

    /**
     * Last known bookmark state; it is passed to the listener on click and selects the filled or
     * empty icon.
     */
    private boolean bookmarked;

    private Mode mode;

    private MoreClickListener moreListener;
    private BookmarkToggleListener bookmarkListener;

    // region Utils
    private LayerDrawable createCheckableIcon(MenuItem item, @DrawableRes int iconRes, @ColorInt int normalTint, @ColorInt int checkedTint) {
        // The checked state is read from the item, so setChecked must happen before the icon is
        // built; the refresh methods do it in that order.
        boolean checked = item.isChecked();

        Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
        icon = DrawableTints.tintDrawable(icon, checked ? checkedTint : normalTint);

        Drawable background = createMenuBackground(normalTint);

        // When checked, the background gets normalTint again and the glyph gets checkedTint; when
        // unchecked, null leads to a transparent placeholder.
        return createLayerDrawable(checked ? DrawableTints.tintDrawable(background, normalTint) : null, icon);
    }

    private Drawable createMenuBackground(@ColorInt int normalTint) {
        Drawable bg = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_reader_menu);
        // mutate lets tinting this copy leave other drawables from the same resource unchanged.
        bg = bg.mutate();
        return DrawableTints.tintDrawable(bg, normalTint);
    }

    private LayerDrawable createLayerDrawable(Drawable background, Drawable icon) {
        if (background == null) {
            // The placeholder keeps two layers, so index 0 is always the background and index 1
            // the glyph.
            background = new ColorDrawable(Color.TRANSPARENT);
        }

        return new LayerDrawable(new Drawable[]{background, icon});
    }

    private void setBaseInset(LayerDrawable layers, int inset) {
        layers.setLayerInset(0, inset, inset, inset, inset);
    }

    private void setSecondaryInset(LayerDrawable layers, int inset) {
        // Index 1 is the glyph; the guard skips drawables with a single layer.
        if (layers.getNumberOfLayers() > 1) {
            layers.setLayerInset(1, inset, inset, inset, inset);
        }
    }
    // endregion

    // region Icons
    /**
     * Обновляет иконки
     */
    private void refreshIcons() {
        // Both tints come from the mode; with no mode nothing is redrawn and items keep their
        // previous icons.
        if (mode != null) {
            final int normalTint = mode.getTintColor();
            final int activeTint = mode.getTintActiveColor();
            updateInfoIcon(normalTint, activeTint);
            updateSettingsIcon(normalTint, activeTint);
            updateBookmarkIcon(normalTint, activeTint);
            updateMoreIcon(normalTint, activeTint);
        }

    }

    private void applyIcon(MenuItem item, Drawable icon) {
        if (item != null) {
            // 48 dp bounds; at density 2.0 that is 96 px square.
            int scaledIconSize = AppUtils.dpToPx(48);
            icon.setBounds(0, 0, scaledIconSize, scaledIconSize);
            item.setIcon(icon);
        }
    }

    private void applyBookmarkIcon(MenuItem item, Drawable inactive, Drawable active, @ColorInt int normalTint, @ColorInt int activeTint, boolean focused) {
        if (item != null) {
            Drawable icon = focused ? active : inactive;
            icon = DrawableTints.tintDrawable(icon, focused ? activeTint : normalTint);
            int scaledIconSize = AppUtils.dpToPx(48);
            icon.setBounds(0, 0, scaledIconSize, scaledIconSize);
            item.setIcon(icon);
        }
    }

    private void applyMoreButton(MenuItem item, Drawable inactive, Drawable active, @ColorInt int normalTint, @ColorInt int activeTint, boolean focused) {
        if (item != null) {
            Drawable icon = focused ? active : inactive;
            // The icon goes into the action view's ImageView rather than through setIcon; a 48 dp
            // minimum with 8 dp padding leaves a 32 dp area for the image.
            ImageView iv = ((ImageView) moreItem.getActionView());

            icon = DrawableTints.tintDrawable(icon, focused ? activeTint : normalTint);
            int minSize = AppUtils.dpToPx(48);
            int padding = AppUtils.dpToPx(8);
            iv.setMinimumWidth(minSize);
            iv.setMinimumHeight(minSize);
            iv.setPadding(padding, padding, padding, padding);
            iv.setImageDrawable(icon);
        }
    }
    // endregion

    // region Specific Icons
    private void updateInfoIcon(@ColorInt int normalTint, @ColorInt int activeTint) {
        LayerDrawable icon = createCheckableIcon(infoItem, R.drawable.ic_info, normalTint, activeTint);
        setBaseInset(icon, 0);
        // The glyph sits 4 dp inside the background on every side, so at 48 dp it fills a 40 dp
        // area.
        setSecondaryInset(icon, AppUtils.dpToPx(4));
        applyIcon(infoItem, icon);
    }

    private void updateSettingsIcon(@ColorInt int normalTint, @ColorInt int activeTint) {
        LayerDrawable icon = createCheckableIcon(settingsItem, R.drawable.ic_settings_gear, normalTint, activeTint);
        setBaseInset(icon, 0);
        setSecondaryInset(icon, AppUtils.dpToPx(4));
        applyIcon(settingsItem, icon);
    }

    private void updateBookmarkIcon(@ColorInt int normalTint, @ColorInt int activeTint) {
        Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_empty_small);
        Drawable iconFilled = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_filled_small);
        // normalTint is passed for both states, so the filled and empty bookmarks differ only in
        // shape.
        applyBookmarkIcon(bookmarkItem, icon, iconFilled, normalTint, normalTint, bookmarked);
    }

    private void updateMoreIcon(@ColorInt int normalTint, @ColorInt int activeTint) {
        Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_more);
        // The same drawable serves both states; only the tint, chosen by moreItem.isChecked,
        // differs.
        Drawable iconFocused = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_more);
        applyMoreButton(moreItem, icon, iconFocused, normalTint, activeTint, moreItem.isChecked());
    }

    private void updateInfoChecked() {
        // Info is checked exactly while the controller reports its sheet as expanded.
        boolean checked = presenter.isSheetExpanded();
        infoItem.setChecked(checked);
    }

    private void updateSettingsChecked() {
        boolean checked = presenter.isSettingsShown();
        settingsItem.setChecked(checked);
    }
    // endregion

    // region Constructor
    public ReaderMenu(Context context, PopupController presenter) {
        this.context = context;
        this.presenter = presenter;
    }
    // endregion

    // region Listeners
    public void setBookmarkListener(BookmarkToggleListener listener) {
        this.bookmarkListener = listener;
        // Redraws the icons, which only happens once a mode is set.
        refreshIcons();
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
        // Before bindMenu only the flag is stored; bindMenu's final refreshIcons draws it later.
        if (bookmarkItem != null) {
            bookmarkItem.setChecked(bookmarked);
            refreshIcons();
        }
    }

    public void setMoreListener(MoreClickListener listener) {
        this.moreListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
    // endregion

    // region Refresh
    /**
     * Обновляет состояние пунктов меню и иконки
     */
    public void refreshAll() {
        // Checked states are updated before the icons, so createCheckableIcon reads the new state.
        updateInfoChecked();
        updateSettingsChecked();
        refreshIcons();
    }

    public void reloadAll() {
        updateInfoChecked();
        updateSettingsChecked();
        refreshIcons();
    }


    public void refreshInfoState() {
        updateInfoChecked();
        refreshIcons();
    }
    // endregion

    // region Menu binding
    public void bindMenu(@NonNull Menu menu) {
        infoItem = menu.findItem(R.id.menu_info);
        settingsItem = menu.findItem(R.id.menu_settings);

        bookmarkItem = menu.findItem(R.id.menu_bookmark);
        // The listener receives the state before the toggle, so true means the page is currently
        // bookmarked; returning true consumes the click.
        bookmarkItem.setOnMenuItemClickListener(item -> {
            if (bookmarkListener != null) {
                bookmarkListener.onBookmarkToggled(bookmarked);
            }
            return true;
        });

        moreItem = menu.findItem(R.id.menu_more);

        // The item starts hidden, but its action view still gets a click listener for when it is
        // shown.
        moreItem.setVisible(false);
        View moreView = moreItem.getActionView();
        moreView.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onMoreClicked(moreItem);
            }
        });

        // Draws the first icons right after the items are found, provided a mode is already set.
        refreshIcons();
    }
    // endregion

    public interface BookmarkToggleListener {
        /**
         * checked is the state before the toggle, not the requested state.
         */
        void onBookmarkToggled(boolean checked);
    }

    public interface MoreClickListener {
        void onMoreClicked(MenuItem view);
    }
}
