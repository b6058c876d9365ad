/*
 * Compound view that shows a time label and, when tapped, a popup menu whose item clicks go to a
 * single listener. Attributes are read from XML before the layout is inflated, so init can apply
 * the styled text size at once. setTime switches the label between a formatted time on the active
 * background and a fixed string on the plain background. The popup's cancel item is visible only
 * while a positive time is set.
 */
package ru.torbevik.audioplayer.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.concurrent.TimeUnit;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;

public class TimerView extends FrameLayout {

    private Drawable icon;
    private int iconColor = Color.BLACK;

    /**
     * Menu resource id; 0 means none, and the popup then opens with no items.
     */
    private int menu;

    private MenuItem.OnMenuItemClickListener menuListener;
    private int textColor = Color.BLACK;
    /**
     * Pixels, because applyTextSize passes COMPLEX_UNIT_PX; this value is kept when the style has
     * no size attribute.
     */
    private int textSize = 16;

    /**
     * Milliseconds; zero or any negative value, including this initial -1, counts as no time set.
     */
    private long time = -1;

    private View timerLayout;
    private TextView timerText;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readStyle must run before init, because init pushes textSize onto the inflated TextView.
        readStyle(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are still read only from attrs; defStyleAttr goes to the superclass alone.
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs);
        init();
    }

    /**
     * Returns true whatever the listener returns, so the popup treats every click as handled; with
     * no listener the click is dropped.
     */
    private boolean dispatchMenuItemClick(MenuItem item) {
        if (menuListener != null) menuListener.onMenuItemClick(item);
        return true;
    }

    private void init() {
        // Attaches the layout to this view; both lookups below need it to contain these ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_timer, this, true);

        timerText = (TextView) findViewById(R.id.view_timer_time);
        timerLayout = findViewById(R.id.view_timer_layout);

        // A new popup is built on each tap, so it reflects the menu and time current at that
        // moment.
        setOnClickListener(v -> showMenu());

        applyTextSize();
        applyIcon();
    }

    private void showMenu() {
        PopupMenu menuPopup = new PopupMenu(getContext(), this);
        if (menu != 0) {
            menuPopup.getMenuInflater().inflate(menu, menuPopup.getMenu());
            // The menu resource must contain menu_timer_cancel; that item is shown only while time
            // is positive.
            menuPopup.getMenu().findItem(R.id.menu_timer_cancel).setVisible(time > 0);
        }

        menuPopup.setOnMenuItemClickListener(item -> TimerView.this.dispatchMenuItemClick(item));
        menuPopup.show();
    }

    private void updateDisplay() {
        if (time > 0) {
            // Example: 90500 ms becomes 90 seconds, which formatElapsedTime renders as 01:30.
            timerText.setText(DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(time)));
            timerLayout.setBackgroundResource(R.drawable.bg_player_btn_active);
        } else {
            timerText.setText(R.string.player_timer);
            timerLayout.setBackgroundResource(R.drawable.bg_player_btn);
        }
    }

    private void applyIcon() {
    }

    private void applyTextSize() {
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    protected void readStyle(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.TimerView);
        try {
            // Each index fills the field it is assigned to; a missing attribute keeps the field's
            // current value, or 0 for resource ids.
            textSize = arr.getDimensionPixelSize(4, textSize);
            textColor = arr.getColor(3, textColor);
            int iconRes = arr.getResourceId(1, 0);
            icon = iconRes != 0 ? AppCompatResources.getDrawable(context, iconRes) : null;
            iconColor = arr.getColor(0, iconColor);
            menu = arr.getResourceId(2, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            arr.recycle();
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getMenu() {
        return menu;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        applyIcon();
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public void setMenuListener(MenuItem.OnMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Pushes the color straight to the text view.
        timerText.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyTextSize();
    }

    public void setTime(Long time) {
        // The argument is unboxed into a long, so null throws; the label and background are
        // refreshed right away.
        this.time = time;
        updateDisplay();
    }
}
