/*
 * Horizontal strip of text swatches, one per Mode. Each swatch uses the mode's text and background
 * colours and carries its Mode as a tag, so selection can be matched later. setModes clears and
 * re-inflates the swatches, marking the one equal to currentMode as selected. A click calls
 * setCurrentMode, which updates selection by comparing each child's tag, and then informs the
 * listener.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.Unit;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderSettingModeView extends LinearLayout {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderSettingModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView();
    }

    private int textSize = 14;
    private int selectedColor = Color.YELLOW;
    private int tintColor = Color.YELLOW;

    private OnModeChangeListener listener;
    private Mode currentMode;

    public ReaderSettingModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private View createModeView(final Mode mode, LayoutInflater inflater) {
        // Inflating with attachToRoot false returns the item itself, so it can be styled before
        // setModes adds it.
        TextView modeView = (TextView) inflater.inflate(R.layout.view_reader_settings_theme_list_item, this, false);
        modeView.setTextColor(mode.getTextColor());
        modeView.setBackgroundDrawable(createBackground(mode));
        modeView.setTag(mode);
        modeView.setSelected(mode.equals(currentMode));
        // A click first updates selection across all swatches and then calls the listener with no
        // null check, so setOnModeChangeListener has to run before any click.
        modeView.setOnClickListener(view -> {
            setCurrentMode(mode);

            listener.onModeChanged(mode);
        });
        return modeView;
    }

    private void initView() {
        setOrientation(HORIZONTAL);

        setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.reader_settings_theme_list_space));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    private Drawable createBackground(Mode mode) {
        // Two separate mutated copies of one background. The lower one is filled with the mode's
        // background colour when it is a GradientDrawable. The upper one goes through
        // DrawableTints.tintPressable with the background and tint colours, and the layer order
        // draws it on top.
        Drawable bgDrawableSelected = getBgDrawable();
        Drawable bgDrawableNormal = getBgDrawable();

        bgDrawableSelected = DrawableTints.tintPressable(bgDrawableSelected, mode.getBackgroundColor(), tintColor);

        if (bgDrawableNormal instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawableNormal;

            gradientDrawable.setColor(mode.getBackgroundColor());
        }

        return new LayerDrawable(new Drawable[]{bgDrawableNormal, bgDrawableSelected});
    }

    private Drawable getBgDrawable() {
        // mutate() gives this copy its own state, so recolouring one swatch does not change other
        // drawables loaded from the same resource.
        return AppCompatResources.getDrawable(getContext(), R.drawable.view_reader_setting_mode_bg).mutate();
    }

    private List<View> getChildViews() {
        // With no children the range is 0..-1, which is empty, so an empty list comes back.
        return CollectionsKt.map(new IntRange(0, getChildCount() - 1), i -> getChildAt(i));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the text size and both colours by position in the styleable array; each keeps its
        // field default when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderSettingModeView);

        try {
            textSize = ta.getDimensionPixelSize(0, textSize);
            selectedColor = ta.getColor(2, selectedColor);
            tintColor = ta.getColor(1, tintColor);
        } finally {
            ta.recycle();
        }
    }

    public void setCurrentMode(Mode mode) {
        currentMode = mode;

        // Matches against the Mode stored in each child's tag, so every swatch equal to mode
        // becomes selected and all others are cleared; returning Unit satisfies the Kotlin lambda
        // type.
        CollectionsKt.forEach(getChildViews(), view -> {
            view.setSelected(mode.equals(view.getTag()));

            return Unit.INSTANCE;
        });
    }

    public void setModes(Collection<Mode> modes) {
        // Removing first means repeated calls replace the swatches instead of appending. New
        // swatches take their selected state from currentMode at creation.
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        CollectionsKt.forEach(CollectionsKt.map(modes, mode -> createModeView(mode, inflater)), child -> {
            addView(child);

            return Unit.INSTANCE;
        });
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnModeChangeListener {
        void onModeChanged(Mode mode);
    }
}
