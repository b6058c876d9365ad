/*
 * Compound settings widget that shows a title above a row of equally weighted icon buttons, one
 * for each Alignment value in a list the caller supplies, and reports which one the user picks.
 * Constructors read styled attributes into the fields first and then inflate the layout, so the
 * title text, size and colour come from those values. setAlignments rebuilds the buttons. A click
 * or setCurrentAlignment records the index and value, marks only that child selected, re-tints the
 * row background and the icons, then notifies the listener. The tint setters replay the same
 * selection pass with the stored index so the new colours reach every icon.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.webreader.data.settings.Alignment;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderSettingAlignmentView extends FrameLayout {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderSettingAlignmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read after super, so the field initializers have already set the defaults
        // used as fallbacks, and before initViews, which shows the title read here.
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * Pixel and colour defaults, used when the XML leaves the matching attribute out.
     */
    private int titleTextSize = 14;
    private int titleTextColor = Color.BLACK;
    private Drawable leftDrawable = null;
    private Drawable rightDrawable = null;
    private Drawable justifyDrawable = null;
    private int optionsHeight = 96;
    private int optionPadding = 16;
    private int tintColor = Color.GRAY;
    private int tintActiveColor = Color.YELLOW;
    private int optionBorderWidth = 6;

    /**
     * List order is button order, so a button's child index equals its index here;
     * updateOptionDrawables depends on that match.
     */
    private List<Alignment> alignments = new ArrayList<>();

    /**
     * Index of the selected button; it becomes -1 after setCurrentAlignment with a value absent
     * from the list, which leaves no child selected.
     */
    private int selectedIndex = 0;
    private Alignment currentAlignment = null;

    private TextView titleView;
    private LinearLayout optionsLayout;
    private String title;

    public ReaderSettingAlignmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * A linear equals scan that returns the first match, so with duplicates the earlier button
     * wins; a null list or no match gives -1. Example: for [LEFT, JUSTIFY], JUSTIFY gives 1.
     */
    private int indexOf(Alignment alignment) {
        if (alignments == null) {
            return -1;
        }

        for (int i = 0; i < alignments.size(); i++) {
            if (alignments.get(i).equals(alignment)) {
                return i;
            }
        }

        return -1;
    }

    private void initViews() {
        // Attaching the inflated layout to this view lets the findViewById calls below reach the
        // title and options children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_setting_alignment, this, true);

        titleView = (TextView) findViewById(R.id.view_reader_setting_alignment_tv_title);
        titleView.setText(title);

        optionsLayout = (LinearLayout) findViewById(R.id.view_reader_setting_alignment_ll_options);

        applyTitleStyle();
    }

    private ImageView createOptionView(Alignment alignment) {
        ImageView imageView = new ImageView(getContext());
        imageView.setPadding(optionPadding, optionPadding, optionPadding, optionPadding);
        imageView.setImageDrawable(getAlignmentDrawable(alignment));
        return imageView;
    }

    /**
     * Picks the icon read from XML for the value and passes it through DrawableTints.tintPressable
     * with the normal and active colours. A value with no icon, or with no case here, yields null,
     * which clears the ImageView.
     */
    private Drawable getAlignmentDrawable(Alignment alignment) {
        Drawable drawable = null;

        switch (alignment) {
            case LEFT:
                drawable = leftDrawable;
                break;
            case RIGHT:
                drawable = rightDrawable;
                break;
            case JUSTIFY:
                drawable = justifyDrawable;
                break;
        }

        return drawable != null
                ? DrawableTints.tintPressable(drawable, tintColor, tintActiveColor)
                : drawable;
    }

    private void rebuildOptions() {
        // The cast requires the options row's parent to be a LinearLayout; the row is forced to
        // fill the width and to be optionsHeight pixels tall.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionsLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = optionsHeight;
        optionsLayout.setLayoutParams(layoutParams);

        // Old buttons are removed before new ones are added, so afterwards child indices match
        // list indices.
        optionsLayout.removeAllViews();

        Drawable background = optionsLayout.getBackground();
        if (background != null) {
            optionsLayout.setBackgroundDrawable(DrawableTints.tintDrawable(background, tintColor));
        }

        if (alignments != null && alignments.size() > 0) {
            for (int i = 0; i < alignments.size(); i++) {
                final Alignment alignment = alignments.get(i);
                View optionView = createOptionView(alignment);
                // Each click handler captures its own index and value. New buttons start
                // unselected until a click or setCurrentAlignment.
                final int position = i;
                optionView.setOnClickListener((v) -> selectAlignment(position, alignment));

                // Weight 1 on every button splits the row evenly; for example, three values each
                // get a third.
                optionsLayout.addView(optionView, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        1.0f
                ));
            }
        }
    }

    /**
     * A position outside 0..childCount-1, such as -1, deselects every child.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View child = optionsLayout.getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
        }

        applyTintBackground();
        // Icons are rebuilt with the current colours. This walks the alignments list, so the
        // children must have been built from that same list.
        updateOptionDrawables();
    }

    private void applyTitleStyle() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleTextColor);
    }

    private OnAlignmentChangeListener onAlignmentChangeListener;

    /**
     * Click path: state and UI are updated before the listener runs, so a listener that reads
     * getCurrentAlignment sees the new value.
     */
    private void selectAlignment(int position, Alignment alignment) {
        selectedIndex = position;
        currentAlignment = alignment;

        updateSelection(position);

        if (onAlignmentChangeListener != null) {
            onAlignmentChangeListener.onAlignmentChanged(currentAlignment);
        }
    }

    private void applyTintBackground() {
        Drawable background = optionsLayout.getBackground();
        if (background != null) {
            optionsLayout.setBackgroundDrawable(DrawableTints.tintDrawable(background, tintColor));
        }
    }

    private void updateOptionDrawables() {
        for (int i = 0; i < alignments.size(); i++) {
            ImageView optionView = (ImageView) optionsLayout.getChildAt(i);
            optionView.setImageDrawable(getAlignmentDrawable(alignments.get(i)));
        }
    }

    /**
     * Each value keeps its field default when missing, except title, which becomes null. An icon
     * id of 0 means unset and leaves that drawable null. The array is recycled in finally even if
     * a lookup throws.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderSettingAlignmentView);

        try {
            title = ta.getString(R.styleable.ReaderSettingAlignmentView_title);
            titleTextSize = ta.getDimensionPixelSize(R.styleable.ReaderSettingAlignmentView_titleTextSize, titleTextSize);
            titleTextColor = ta.getColor(R.styleable.ReaderSettingAlignmentView_titleTextColor, titleTextColor);
            tintColor = ta.getColor(R.styleable.ReaderSettingAlignmentView_tintColor, tintColor);
            tintActiveColor = ta.getColor(R.styleable.ReaderSettingAlignmentView_tintActiveColor, tintActiveColor);
            optionBorderWidth = ta.getDimensionPixelSize(R.styleable.ReaderSettingAlignmentView_borderWidth, optionBorderWidth);
            optionsHeight = ta.getDimensionPixelSize(R.styleable.ReaderSettingAlignmentView_iconSize, optionsHeight);
            optionPadding = ta.getDimensionPixelSize(R.styleable.ReaderSettingAlignmentView_iconPadding, optionPadding);

            {
                int id = ta.getResourceId(R.styleable.ReaderSettingAlignmentView_leftIcon, 0);
                leftDrawable = id != 0 ? AppCompatResources.getDrawable(getContext(), id) : null;
            }

            {
                int id = ta.getResourceId(R.styleable.ReaderSettingAlignmentView_rightIcon, 0);
                rightDrawable = id != 0 ? AppCompatResources.getDrawable(getContext(), id) : null;
            }

            {
                int id = ta.getResourceId(R.styleable.ReaderSettingAlignmentView_justifyIcon, 0);
                justifyDrawable = id != 0 ? AppCompatResources.getDrawable(getContext(), id) : null;
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * Returns the live list; editing it does not rebuild the buttons.
     */
    public List<Alignment> getAlignments() {
        return alignments;
    }

    public Alignment getCurrentAlignment() {
        return currentAlignment;
    }

    public OnAlignmentChangeListener getOnAlignmentChangeListener() {
        return onAlignmentChangeListener;
    }

    public int getTintActiveColor() {
        return tintActiveColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Stores the list by reference and rebuilds the buttons, but leaves selectedIndex and
     * currentAlignment unchanged.
     */
    public void setAlignments(List<Alignment> alignments) {
        this.alignments = alignments;
        rebuildOptions();
    }

    /**
     * Programmatic selection also fires the listener, the same as a click. A value absent from the
     * list stores index -1 and deselects all buttons.
     */
    public void setCurrentAlignment(Alignment currentAlignment) {
        this.currentAlignment = currentAlignment;
        this.selectedIndex = indexOf(currentAlignment);

        updateSelection(selectedIndex);

        if (onAlignmentChangeListener != null) {
            onAlignmentChangeListener.onAlignmentChanged(this.currentAlignment);
        }
    }

    public void setOnAlignmentChangeListener(OnAlignmentChangeListener onAlignmentChangeListener) {
        this.onAlignmentChangeListener = onAlignmentChangeListener;
    }

    /**
     * Re-running the selection pass re-tints the background and every icon with the new colour
     * while keeping the current selection.
     */
    public void setTintActiveColor(int tintActiveColor) {
        this.tintActiveColor = tintActiveColor;

        updateSelection(selectedIndex);
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;

        updateSelection(selectedIndex);
    }

    public void setTitle(String title) {
        this.title = title;
        // The view is updated at once, and the style is reapplied so the size and colour stay in
        // effect.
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

    /**
     * Called after a click or setCurrentAlignment, once the selection has been drawn.
     */
    public interface OnAlignmentChangeListener {
        void onAlignmentChanged(Alignment alignment);
    }
}
