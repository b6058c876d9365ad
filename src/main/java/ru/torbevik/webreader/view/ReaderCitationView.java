/*
 * A compound view that displays quoted text between two tinted quote icons, together with a date
 * line and an options icon. Construction first reads styled attributes into fields and then
 * inflates the layout, so initViews can apply those values. Each later setter stores its value and
 * re-applies either the text styles or the icon tints. Three setContent overloads fill the text
 * and date from a Citation, from an Annotation's citation, or from plain text with today's date,
 * and each re-applies styles and tints. Clicks on the options icon are forwarded to an
 * OptionsClickListener.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Citation;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderCitationView extends FrameLayout {
    /**
     * May stay null, in which case clicks on the options icon are ignored.
     */
    private OptionsClickListener optionsListener;

    private ImageView leftQuoteIcon;
    private TextView textView;
    private ImageView rightQuoteIcon;
    private TextView dateView;
    private ImageView optionsIcon;

    /**
     * Sizes are in pixels because they are applied with COMPLEX_UNIT_PX, so the defaults of 16
     * mean 16 px, not 16 sp.
     */
    private int textSize = 16;
    private int textColor = Color.BLACK;
    private int dateTextSize = 16;
    private int dateTextColor = Color.BLACK;
    private int tintColor = Color.YELLOW;
    private int optionsColor = Color.GRAY;
    /**
     * dateVisible is re-applied on every style update, while optionsVisible is read only once, in
     * initViews.
     */
    private boolean dateVisible = true;
    private boolean optionsVisible = true;

    public ReaderCitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, which applies the fields to the inflated
        // children.
        readAttributes(context, attrs);
        initViews();
    }

    @TargetApi(11)
    public ReaderCitationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the layout to this FrameLayout, so the children found below are descendants of
        // this view.
        inflater.inflate(R.layout.view_reader_citation, this, true);

        leftQuoteIcon = (ImageView) findViewById(R.id.view_reader_citation_iv_lquote);
        textView = (TextView) findViewById(R.id.view_reader_citation_tv_text);
        rightQuoteIcon = (ImageView) findViewById(R.id.view_reader_citation_iv_rquote);
        dateView = (TextView) findViewById(R.id.view_reader_citation_tv_date);
        optionsIcon = (ImageView) findViewById(R.id.view_reader_citation_iv_options);

        // This only hides the icon; no setter shows or hides it later.
        if (!optionsVisible) optionsIcon.setVisibility(GONE);
        // The listener is looked up at click time, so it can be set or replaced after
        // construction.
        optionsIcon.setOnClickListener(v -> {
            if (optionsListener != null) optionsListener.onOptionsClick(optionsIcon);
        });

        updateTextStyles();
        updateIcons();

    }

    /**
     * Loads each drawable again and tints the quotes with tintColor and the options icon with
     * optionsColor, so the color setters take effect immediately.
     */
    private void updateIcons() {
        leftQuoteIcon.setImageDrawable(
                DrawableTints.tintDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.view_reader_citation_ic_left), tintColor
                )
        );
        rightQuoteIcon.setImageDrawable(
                DrawableTints.tintDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.view_reader_citation_ic_right), tintColor
                )
        );
        optionsIcon.setImageDrawable(
                DrawableTints.tintDrawable(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_more), optionsColor
                )
        );
    }

    /**
     * Sizes are applied as raw pixels, and the date's visibility follows dateVisible each time
     * this runs.
     */
    private void updateTextStyles() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
        dateView.setTextColor(dateTextColor);
        dateView.setVisibility(dateVisible ? VISIBLE : GONE);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        // The numeric indices below are positions within StyleableAttrs.ReaderCitationView, and
        // each read uses the current field value as its default when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderCitationView);
        try {
            textSize = typedArray.getDimensionPixelSize(6, textSize);
            textColor = typedArray.getColor(5, textColor);
            dateTextSize = typedArray.getDimensionPixelSize(1, dateTextSize);
            dateTextColor = typedArray.getColor(0, dateTextColor);
            tintColor = typedArray.getColor(7, tintColor);
            optionsColor = typedArray.getColor(2, optionsColor);
            dateVisible = typedArray.getBoolean(3, dateVisible);
            optionsVisible = typedArray.getBoolean(4, optionsVisible);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            typedArray.recycle();
        }
    }

    public int getDateTextColor() {
        return dateTextColor;
    }

    public int getDateTextSize() {
        return dateTextSize;
    }

    public int getOptionsColor() {
        return optionsColor;
    }

    public OptionsClickListener getOptionsListener() {
        return optionsListener;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * Fills the text from citation.text and the date from citation.createdAt through
     * DateUtils2.formatDate, then re-applies styles and tints.
     */
    public void setContent(Citation citation) {
        textView.setText(citation.text);
        dateView.setText(DateUtils2.formatDate(citation.createdAt));
        updateTextStyles();
        updateIcons();
    }

    public void setDateTextColor(int dateTextColor) {
        this.dateTextColor = dateTextColor;
        updateTextStyles();
    }

    public void setDateTextSize(int dateTextSize) {
        this.dateTextSize = dateTextSize;
        updateTextStyles();
    }

    public void setOptionsColor(int optionsColor) {
        this.optionsColor = optionsColor;
        updateIcons();
    }

    public void setOptionsListener(OptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTextStyles();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTextStyles();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateIcons();
    }

    public interface OptionsClickListener {
        void onOptionsClick(View view);
    }

    /**
     * Uses the text of the annotation's own citation but the annotation's createdAt for the date.
     */
    public void setContent(Annotation annotation) {
        textView.setText(annotation.citation.text);
        dateView.setText(DateUtils2.formatDate(annotation.createdAt));
        updateTextStyles();
        updateIcons();
    }

    public void setContent(CharSequence text) {
        textView.setText(text);
        // The current date is formatted as "dd MMMM yyyy" in the default locale, then passed
        // through DateUtils2.formatDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String date = dateFormat.format(new Date());
        dateView.setText(DateUtils2.formatDate(date));
        updateTextStyles();
        updateIcons();
    }
}
