package ru.torbevik.ui.views;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;

/**
 * Text view with an expander button that is shown while the text can be expanded.
 */

public class ExpandableTextViewLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Holds text that can be expanded, plus a separate expander view shown only while the text is
     * collapsed and expandable.
     */
    protected ExpandableTextView textView;
    protected TextView expandCollapseView;
    protected String expandLabel;
    public int expanderColor;
    private int animationDuration;
    private int textColor;
    private boolean collapsible = true;
    private boolean textClickable = true;
    private float textSize;
    private Drawable expanderBackground;

    public ExpandableTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflation; views are looked up only in onFinishInflate.
        readAttributes(attrs);
        inflate(context, R.layout.view_expandable_text, this);
    }

    public ExpandableTextViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        inflate(context, R.layout.view_expandable_text, this);
    }

    private void initViews() {
        // init the textView
        textView = findViewById(R.id.expandable_text);
        if (textClickable) textView.setOnClickListener(this);

        //set animating duration
        textView.setAnimationDuration(animationDuration);
        textView.setTextColor(textColor);
        // A size of 0 means the attribute was absent, keeping the layout's own size.
        if (textSize > 0) textView.setTextSize(COMPLEX_UNIT_PX, textSize);

        // init other views
        expandCollapseView = findViewById(R.id.expand_collapse);
        expandCollapseView.setTextColor(expanderColor);
        if (expanderBackground != null) expandCollapseView.setBackground(expanderBackground);
        if (expandLabel != null) expandCollapseView.setText(expandLabel);
        expandCollapseView.setOnClickListener(this);

        // A layout that cannot collapse drops the text padding and the expander's top, right and
        // bottom padding.
        if (!collapsible) {
            textView.setPadding(0, 0, 0, 0);
            expandCollapseView.setPadding(expandCollapseView.getPaddingLeft(), 0, 0, 0);
        }



        //init text with origin text.
        setText(textView.getText());

        //check if expand or collapse view visible if the textView has not layout before.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        expandCollapseView.setVisibility(textView.isExpandable() ? VISIBLE : GONE);
                    }
                });
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.ExpandableTextViewLayout);
        // The result is read but not stored.
        typedArray.getInt(5, 8);
        animationDuration = typedArray.getInt(0, 300);
        expandLabel = typedArray.getString(1);
        textColor = typedArray.getColor(6, Color.BLACK);
        expanderColor = typedArray.getColor(2, Color.BLACK);
        textSize = typedArray.getDimension(7, 0);
        collapsible = typedArray.getBoolean(8, true);
        textClickable = typedArray.getBoolean(3, textClickable);
        expanderBackground = typedArray.getDrawable(4);
        typedArray.recycle();
        // hidden until setText gets a non-empty text
        setVisibility(GONE);
    }

    /**
     * Get the text of expandableTextView.
     *
     * @return the text, or an empty string if the text view is not inflated yet
     */
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    /**
     * Gets the text color
     *
     * @return color value
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Get the expandableTextView object directly.
     *
     * @return ExpandableTextView
     */
    public ExpandableTextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Expands only when not already expanded, then hides the expander, since this view offers
        // no collapse action.
        if (!textView.isExpanded()) {
            textView.expand();
            expandCollapseView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Сеттает цвет фона у expander
     *
     * @param color цвет, который следует применить
     */
    public void setExpanderBgColor(int color) {
        // Tints the existing background in place; needs the expander to have a background.
        expandCollapseView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Сеттает цвет фона у expander
     *
     * @param colorRes id ресурса (R.ресурс должен указывать на целочисленный цвет)
     */
    public void setExpanderBgColorRes(@ColorRes int colorRes) {
        setExpanderBgColor(getResources().getColor(colorRes));
    }

    /**
     * Set expandableTextView text; the layout is hidden while the text is empty.
     *
     * @param text the text to show
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        // Null or empty text hides the whole layout.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);

        // Checked immediately as well, for text set after the view already has a layout.
        expandCollapseView.setVisibility(textView.isExpandable() ? VISIBLE : GONE);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }
}
