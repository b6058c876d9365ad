package ru.torbevik.feature.reader.epub.legacy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import compat.ResourceDrawables;

import java.util.ArrayList;
import java.util.List;

import readerresources.EpubIds;
import readerresources.StyleableAttrs;
import readerresources.ViewIds;

import ru.torbevik.webreader.data.settings.Alignment;

import ru.torbevik.webreader.util.DrawableTints;

/**
 * Allows to select text alignment.
 *
 */
public class ReaderSettingAlignmentView extends FrameLayout {

    /**
     * A callback interface for receiving notifications about selected alignment change.
     */
    public static interface AlignmentChangeListener {

        /**
         * The method that is called when an alignment is selected.
         * @param alignment a new selected alignment.
         */
        void onAlignmentSelected(Alignment alignment);

    }

    /**
     * Initialize inner view layout and cache child views.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(EpubIds.readerSettingAlignment, this, true);

        titleView = findViewById(ViewIds.alignmentTitle);
        titleView.setText(title);
        alignmentContainer = findViewById(ViewIds.alignmentContainer);
        applyTitleStyle();
    }

    /**
     * Called when an alignment item was clicked.
     * Calls {@link #select(int, Alignment)}.
     * @param index an index of selected alignment option.
     * @param alignment an alignment that was clicked.
     * @param v clicked item view.
     */
    private void onItemClicked(int index, Alignment alignment, View v) {
        select(index, alignment);
    }

    /**
     * An alignment icon view.
     * @return a view with an icon.
     */
    private ImageView createIconView(Alignment alignment) {
        ImageView img = new ImageView(getContext());
        img.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        img.setImageDrawable(getIconDrawable(alignment));
        return img;
    }

    private Drawable getIconDrawable(Alignment alignment) {
        // Getting an icon drawable based on its alignment.
        Drawable drawable;
        switch (alignment) {
            case LEFT:
                drawable = leftIcon;
                break;

            case RIGHT:
                drawable = rightIcon;
                break;

            case JUSTIFY:
                drawable = justifyIcon;
                break;

            default:
                drawable = null;
        }

        // A null drawable passes through untinted, for alignments with no icon.
        return (drawable != null ? DrawableTints.tintPressable(drawable, tintColor, tintActiveColor) :
                drawable);
    }

    /**
     * Erases existing items and generates new ones from items in {@link #alignments}.
     */
    private void rebuildItems() {
        // Style alignment container.
        {
            // The container must sit inside a LinearLayout parent, or this cast fails.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)alignmentContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = iconSize;
            alignmentContainer.setLayoutParams(layoutParams);

            // Old icons are removed before the empty-list check, so an empty or null list leaves
            // no icons.
            alignmentContainer.removeAllViews();

            Drawable background = alignmentContainer.getBackground();
            if (background != null) {
                background = DrawableTints.tintDrawable(
                        background, tintColor);
                alignmentContainer.setBackgroundDrawable(background);
            }
        }

        if (alignments == null || alignments.size() <= 0) {
            return;
        }

        // Add item views.
        for (int i = 0; i < alignments.size(); ++i) {
            final int index = i;
            final Alignment alignment = alignments.get(index);

            View iconView = createIconView(alignment);
            // The index and alignment are captured per item, so each click reports its own
            // position.
            iconView.setOnClickListener((view) -> onItemClicked(index, alignment, view));
            LinearLayout.LayoutParams iconLayoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1.0f);
            alignmentContainer.addView(iconView, iconLayoutParams);
        }
    }

    /**
     * Updates item views. Must be called after new colors are set.
     */
    private void updateSelection(int selectedIndex) {
        // An index of -1 or beyond the children selects nothing.
        for (int i = 0; i < alignmentContainer.getChildCount(); ++i) {
            View view = alignmentContainer.getChildAt(i);
            view.setSelected(i == selectedIndex);
        }
        updateBackground();
        refreshIcons();
    }

    /**
     * Called when any style related properties was changed.
     * Applies or updates a style.
     */
    private void applyTitleStyle() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleTextColor);
    }

    /**
     * Selects an alignment item to display as selected. If {@link #listener} is
     * set sends selected alignment to this listener.
     * @param index an index of selected alignment.
     * @param alignment selected alignment.
     */
    private void select(int index, Alignment alignment) {
        selectedIndex = index;
        currentAlignment = alignment;
        updateSelection(selectedIndex);

        if (listener != null) {
            listener.onAlignmentSelected(currentAlignment);
        }
    }

    /**
     * Changes border drawable color.
     */
    private void updateBackground() {
        Drawable background = alignmentContainer.getBackground();
        if (background != null) {
            background = DrawableTints.tintDrawable(
                    background, tintColor);
            alignmentContainer.setBackgroundDrawable(background);
        }
    }

    private void refreshIcons() {
        // Assumes one child per alignment in the same order. This holds only while the list has
        // not changed since rebuildItems.
        if (alignments == null) {
            return;
        }
        for (int i = 0; i < alignments.size(); ++i) {
            Alignment alignment = alignments.get(i);
            ImageView iconView = (ImageView) alignmentContainer.getChildAt(i);
            iconView.setImageDrawable(getIconDrawable(alignment));
        }
    }

    /**
     * Returns -1 for a null item or one not in the list. An item that is null inside the list
     * would throw.
     */
    private int indexOf(Alignment item) {
        int index = -1;

        if (alignments == null) {
            return index;
        }

        for (int i = 0; i < alignments.size(); ++i) {
            if (alignments.get(i).equals(item)) {
                index = i;
                break;
            }
        }
        return index;
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderSettingAlignmentView);
        try {
            // Title may be null when the attribute is missing.
            title  = styledAttrs.getString(StyleableAttrs.ReaderSettingAlignmentView_title);
            titleTextSize  =
                    styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderSettingAlignmentView_titleTextSize,
                            titleTextSize);
            titleTextColor  =
                            styledAttrs.getColor(StyleableAttrs.ReaderSettingAlignmentView_titleTextColor, titleTextColor);
            tintColor  = styledAttrs.getColor(StyleableAttrs.ReaderSettingAlignmentView_tintColor, tintColor);
            tintActiveColor  =
                    styledAttrs.getColor(StyleableAttrs.ReaderSettingAlignmentView_tintActiveColor, tintActiveColor);
            borderWidth  =
                    styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderSettingAlignmentView_borderWidth,
                            borderWidth);
            iconSize  =
                    styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderSettingAlignmentView_iconSize, iconSize);
            iconPadding  =
                    styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderSettingAlignmentView_iconPadding,
                            iconPadding);
            int iconResId = styledAttrs.getResourceId(StyleableAttrs.ReaderSettingAlignmentView_leftIcon, 0);
            leftIcon  = (iconResId != 0 ? ResourceDrawables.load(getContext(), iconResId) : null);
            iconResId = styledAttrs.getResourceId(StyleableAttrs.ReaderSettingAlignmentView_rightIcon, 0);
            rightIcon  = (iconResId != 0 ? ResourceDrawables.load(getContext(), iconResId) : null);
            iconResId = styledAttrs.getResourceId(StyleableAttrs.ReaderSettingAlignmentView_justifyIcon, 0);
            justifyIcon  = (iconResId != 0 ? ResourceDrawables.load(getContext(), iconResId) : null);
        } finally {
            styledAttrs.recycle();
        }
    }

    /** Displays title. */
    private TextView titleView;

    /** Holds selectable icons - alignment options. */
    private LinearLayout alignmentContainer;

    /** Title text. */
    private String title;
    private int titleTextSize = DEFAULT_TEXT_SIZE;
    private int titleTextColor = 0xFF000000;

    /** Alignment icons. */
    private Drawable leftIcon = null;
    private Drawable rightIcon = null;
    private Drawable justifyIcon = null;
    private int iconSize = DEFAULT_ICON_SIZE;
    private int iconPadding = DEFAULT_ICON_PADDING;

    /**
     * A tint color that is used for icons and the container background.
     */
    private int tintColor = 0xFF888888;

    /**
     * A tint color that is used for icons of the active item.
     */
    private int tintActiveColor = 0xFFFFFF00;

    /**
     * Width of bordered surrounding of an option.
     */
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * An instance of the callback interface for receiving notifications about selected alignment
     * change.
     */
    private AlignmentChangeListener listener;

    /**
     * Object that contains current alignment's value.
     */
    private Alignment currentAlignment = null;

    /**
     * A list of alignment items to change.
     */
    private List<Alignment> alignments = new ArrayList<Alignment>();

    /**
     * An index of selected alignment option in {@link #alignmentContainer}.
     */
    private int selectedIndex = 0;

    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_ICON_SIZE = 96;
    private static final int DEFAULT_ICON_PADDING = 16;
    private static final int DEFAULT_BORDER_WIDTH = 6;

    public ReaderSettingAlignmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderSettingAlignmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * Getter method for the list of alignment items.
     * @return a list of alignment items.
     */
    public List<Alignment> getAlignments() {
        return alignments;
    }

    /**
     * Getter method for the current alignment.
     * @return object containing current alignment.
     */
    public Alignment getCurrentAlignment() {
        return currentAlignment;
    }

    /**
     * Getter method for the instance of the callback interface for receiving notifications
     * about selected alignment change.
     * @return an instance of the callback interface.
     */
    public AlignmentChangeListener getOnAlignmentChangeListener() {
        return listener;
    }

    /**
     * Getter method for the tint active color.
     * @return color code.
     */
    public int getTintActiveColor() {
        return tintActiveColor;
    }

    /**
     * Getter method for the tint color.
     * @return color code.
     */
    public int getTintColor() {
        return tintColor;
    }

    /**
     * Getter method for the text title.
     * @return a title text.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Getter method for the text title color.
     * @return a title text color.
     */
    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Getter method for the text font size.
     * @return a title text size.
     */
    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Sets a new list of alignment options. Current selected alignment option is not changed.
     * @param alignments new list of alignment items.
     */
    public void setAlignments(List<Alignment> alignments) {
        // The list is stored as passed, not copied. Later changes to it are not shown until this
        // is called again.
        this.alignments = alignments;
        rebuildItems();
    }

    /**
     * Mark an alignment option selected. Updates views and sends selected alignment to listener.
     * @param currentAlignment an alignment that is selected.
     */
    public void setCurrentAlignment(Alignment currentAlignment) {
        // Unlike a click, this sets the index by lookup and calls the listener even when the value
        // is unchanged.
        this.currentAlignment = currentAlignment;
        selectedIndex = indexOf(this.currentAlignment);
        updateSelection(selectedIndex);

        if (listener != null) {
            listener.onAlignmentSelected(this.currentAlignment);
        }
    }

    /**
     * Setter method for the instance of the callback interface for receiving notifications about
     * selected alignment change.
     * @param listener an instance of the callback interface.
     */
    public void setOnAlignmentChangeListener(AlignmentChangeListener listener) {
        this.listener = listener;
    }

    public void setTintActiveColor(int newTintActiveColor) {
        tintActiveColor = newTintActiveColor;
        updateSelection(selectedIndex);
    }

    public void setTintColor(int newTintColor) {
        tintColor = newTintColor;
        updateSelection(selectedIndex);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        applyTitleStyle();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        applyTitleStyle();
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        applyTitleStyle();
    }

}
