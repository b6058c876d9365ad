/*
 * Stepper widget showing a title, a percentage value and decrease and increase buttons that move
 * through an ordered list of Size values the caller supplies. Constructors read styled attributes
 * into the fields, then inflate the layout, wire the buttons and apply text style and icon tint. A
 * button press looks up the neighbour of currentSize in the list. When a neighbour is found it
 * becomes current, the value text is redrawn and the listener is told; when none is found, nothing
 * changes. setCurrentSize redraws without notifying, and setSizes only stores the list for later
 * presses.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.webreader.data.settings.Size;
import ru.torbevik.webreader.util.ColorStateLists;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderSettingSizeView extends FrameLayout {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderSettingSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView();
    }

    private int titlePadding = 16;
    private int valuePadding = 16;
    private int titleTextColor = Color.BLACK;
    private int titleTextSize = 16;
    private int valueTextColor = Color.BLACK;
    private int valueTextSize = 16;

    private int buttonSize = 96;
    private int increasePadding = 16;
    private int decreasePadding = 16;
    private int tintColor = Color.GRAY;
    private int tintActiveColor = Color.YELLOW;

    /**
     * Null until setCurrentSize or a press. While it is null the value text keeps its inflated
     * content, and presses do nothing because findNeighbor finds no index.
     */
    private Size currentSize = null;
    /**
     * Presses move one index down or up, so this list is stepped in its stored order.
     */
    private List<Size> sizes = new ArrayList<>();

    private TextView titleView;
    private ImageView decreaseButton;
    private TextView valueView;
    private ImageView increaseButton;

    private String title;
    private Drawable increaseDrawable;
    private Drawable decreaseDrawable;

    private OnSizeChangeListener onSizeChangeListener;

    public ReaderSettingSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    /**
     * At the first size, or when currentSize is null or not in the list, findNeighbor returns null
     * and applySize ignores it.
     */
    private void decrease() {
        applySize(findNeighbor(sizes, currentSize, false));
    }

    /*
     * Ищет размер в списке в зависимости от значения direction:
     * если true, то соседний больший размер;
     * если false, то соседний меньший размер.
     */
    private Size findNeighbor(List<Size> allSizes, Size currentSize, boolean direction) {
        Size nextSize = null;
        int currentSizeIdx = -1;

        if (allSizes == null) {
            return null;
        }

        // The first equals match sets the index, so with duplicates stepping starts from the
        // earlier copy.
        for (int i = 0; i < allSizes.size(); i++) {
            if (currentSize != null && currentSize.equals(allSizes.get(i))) {
                currentSizeIdx = i;
                break;
            }
        }

        if (currentSizeIdx >= 0) {
            int nextSizeIdx;
            if (direction) {
                nextSizeIdx = currentSizeIdx + 1;
            } else {
                nextSizeIdx = currentSizeIdx - 1;
            }

            // Example: for sizes [0.8, 1.0, 1.2], current 1.0 and direction true give index 2, so
            // 1.2 is returned. From 1.2 the index becomes 3, outside the list, so null is returned
            // and the size stays 1.2.
            if (nextSizeIdx >= 0 && nextSizeIdx < allSizes.size()) {
                nextSize = allSizes.get(nextSizeIdx);
            }
        }

        return nextSize;
    }

    private void increase() {
        applySize(findNeighbor(sizes, currentSize, true));
    }

    private void initView() {
        // Attaching the inflated layout to this view lets the findViewById calls below reach the
        // title, value and buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_setting_size, this, true);

        titleView = (TextView) findViewById(R.id.view_reader_setting_size_tv_title);
        titleView.setText(title);

        decreaseButton = (ImageView) findViewById(R.id.view_reader_setting_size_btn_decrease);
        decreaseButton.setOnClickListener((view) -> decrease());

        valueView = (TextView) findViewById(R.id.view_reader_setting_size_tv_value);

        increaseButton = (ImageView) findViewById(R.id.view_reader_setting_size_btn_increase);
        increaseButton.setOnClickListener((view) -> increase());

        // Styling runs only after all four views are found, because both helpers touch them.
        applyTextStyle();
        applyIconTint();
    }

    private void updateValueText() {
        if (currentSize != null) {
            // The multiplier becomes a whole percent with rounding: 1.25 gives 125 and the text
            // "125%", where %% prints a literal percent sign.
            int valueInPercentage = Math.round(currentSize.getMult() * 100);
            valueView.setText(String.format(Locale.getDefault(), "%d%%", valueInPercentage));
        }

        // Every value redraw also reapplies the text style and the button sizing and tint.
        applyTextStyle();
        applyIconTint();
    }

    private void applyIconTint() {
        // Fresh layout params fix each button at buttonSize pixels square with zero weight.
        // Because the params are LinearLayout.LayoutParams, the buttons' parent in the layout is
        // taken to be a LinearLayout.
        decreaseButton.setLayoutParams(new LinearLayout.LayoutParams(
                buttonSize,
                buttonSize,
                0
        ));

        increaseButton.setLayoutParams(new LinearLayout.LayoutParams(
                buttonSize,
                buttonSize,
                0
        ));

        decreaseButton.setPadding(
                decreasePadding,
                decreasePadding,
                decreasePadding,
                decreasePadding
        );
        increaseButton.setPadding(
                increasePadding,
                increasePadding,
                increasePadding,
                increasePadding
        );
        // Icons go through DrawableTints.tintCheckable with the normal and active colours, and
        // both button backgrounds get a pressed-state tint list built from the same pair.
        decreaseButton.setImageDrawable(
                DrawableTints.tintCheckable(decreaseDrawable, tintColor, tintActiveColor)
        );
        increaseButton.setImageDrawable(
                DrawableTints.tintCheckable(increaseDrawable, tintColor, tintActiveColor)
        );

        ViewCompat.setBackgroundTintList(
                increaseButton,
                ColorStateLists.pressedColorStates(tintColor, tintActiveColor)
        );
        ViewCompat.setBackgroundTintList(
                decreaseButton,
                ColorStateLists.pressedColorStates(tintColor, tintActiveColor)
        );
    }

    private void applySize(Size size) {
        // Null means no neighbour was found, so the state, text and listener stay untouched.
        if (size != null) {
            currentSize = size;

            updateValueText();

            if (onSizeChangeListener != null) {
                onSizeChangeListener.onSizeChanged(currentSize);
            }
        }
    }

    private void applyTextStyle() {
        // The title text is reset here as well, and setTitle relies on this to show the new title.
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleTextColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        valueView.setTextColor(valueTextColor);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable array. Each keeps its field default when
        // absent, except title, which becomes null. Icon ids of 0 leave the drawable null. The
        // array is recycled in finally.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderSettingSizeView);

        try {
            title = ta.getString(7);
            titleTextSize = ta.getDimensionPixelSize(9, titleTextSize);
            titleTextColor = ta.getColor(8, titleTextColor);

            valueTextSize = ta.getDimensionPixelSize(11, valueTextSize);
            valueTextColor = ta.getColor(10, valueTextColor);

            {
                int id = ta.getResourceId(3, 0);
                increaseDrawable = id != 0 ? AppCompatResources.getDrawable(getContext(), id) : null;
            }

            {
                int id = ta.getResourceId(1, 0);
                decreaseDrawable = id != 0 ? AppCompatResources.getDrawable(getContext(), id) : null;
            }

            tintColor = ta.getColor(6, tintColor);
            buttonSize = ta.getDimensionPixelSize(0, buttonSize);
            increasePadding = ta.getDimensionPixelSize(4, increasePadding);
            decreasePadding = ta.getDimensionPixelSize(2, decreasePadding);
            tintActiveColor = ta.getColor(5, tintActiveColor);
        } finally {
            ta.recycle();
        }
    }

    public Size getCurrentSize() {
        return currentSize;
    }

    public OnSizeChangeListener getOnSizeChangeListener() {
        return onSizeChangeListener;
    }

    public List<Size> getSizes() {
        return sizes;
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

    public int getValueTextColor() {
        return valueTextColor;
    }

    public int getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Programmatic set: the text is redrawn but the listener is not called, unlike a button press.
     * Passing null keeps the previous text.
     */
    public void setCurrentSize(Size currentSize) {
        this.currentSize = currentSize;

        updateValueText();
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }

    public void setSizes(List<Size> sizes) {
        // Stored by reference with no redraw; the new list is used from the next button press.
        this.sizes = sizes;
    }

    public void setTintActiveColor(int tintActiveColor) {
        this.tintActiveColor = tintActiveColor;

        // Reapplies the tint to both icons and both button backgrounds immediately.
        applyIconTint();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;

        applyIconTint();
    }

    public void setTitle(String title) {
        this.title = title;

        applyTextStyle();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;

        applyTextStyle();
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;

        applyTextStyle();
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;

        applyTextStyle();
    }

    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;

        applyTextStyle();
    }

    /**
     * Called from applySize with the new size, only when a press moved to a neighbour.
     */
    public interface OnSizeChangeListener {
        void onSizeChanged(Size size);
    }
}
