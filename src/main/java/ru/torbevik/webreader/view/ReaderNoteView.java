/*
 * Shows one reader annotation as a card: the citation text as title, the comment as body, and a
 * formatted creation date, plus an edit icon and an options icon. Each constructor first reads
 * styled XML attributes into the size and colour fields, then inflates the layout and pushes those
 * fields to the child views. Setters change one field and re-apply the text styles or icons at
 * once. Taps on the options icon go to an optional OptionsListener.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Citation;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderNoteView extends FrameLayout {

    private ImageView editIcon;
    private TextView titleText;
    private TextView bodyText;
    private TextView dateText;
    private ImageView optionsIcon;

    /**
     * Text sizes are applied as raw pixels (COMPLEX_UNIT_PX), so these defaults mean 16 px and 14
     * px, not sp, unless XML supplies a dimension.
     */
    private int titleTextSize = 16;
    private int titleTextColor = Color.BLACK;
    private int bodyTextSize = 16;
    private int bodyTextColor = Color.BLACK;
    private int dateTextSize = 14;
    private int dateTextColor = Color.BLACK;
    /**
     * Colour of the edit icon; optionsTintColor below colours the options icon.
     */
    private int tintColor = Color.YELLOW;
    private int optionsTintColor = Color.GRAY;

    /**
     * Null until setOptionsListener is called; until then, taps on the options icon do nothing.
     */
    private OptionsListener optionsListener;

    /**
     * readAttributes must run before initViews, because initViews applies the fields to the
     * children right after inflation; in the other order the XML values would not show until a
     * setter re-applied them.
     */
    public ReaderNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_note, this, true);

        editIcon = (ImageView) findViewById(R.id.view_reader_note_iv_edit);
        titleText = (TextView) findViewById(R.id.view_reader_note_tv_title);
        bodyText = (TextView) findViewById(R.id.view_reader_note_tv_text);
        dateText = (TextView) findViewById(R.id.view_reader_note_tv_date);
        optionsIcon = (ImageView) findViewById(R.id.view_reader_note_iv_options);

        // The listener field is read at click time, so setOptionsListener may be called before or
        // after inflation.
        optionsIcon.setOnClickListener(v -> {
            if (optionsListener != null) {
                optionsListener.onOptionsClick(v);
            }
        });

        applyTextStyles();
        applyIcons();
    }

    /**
     * Loads fresh drawables from resources on every call and tints them, so a changed tintColor
     * shows on the next call; the options icon uses optionsTintColor.
     */
    private void applyIcons() {
        editIcon.setImageDrawable(DrawableTints.tintDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_reader_edit), tintColor));
        optionsIcon.setImageDrawable(DrawableTints.tintDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_more), optionsTintColor));
    }

    private void applyTextStyles() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleText.setTextColor(titleTextColor);
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
        bodyText.setTextColor(bodyTextColor);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
        dateText.setTextColor(dateTextColor);
    }

    /**
     * Attributes are read by position in StyleableAttrs.ReaderNoteView. Each read falls back to
     * the field's current value when the attribute is absent, and the finally block recycles the
     * TypedArray even if a read throws.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderNoteView);
        try {
            // Style index 6 holds the title colour and index 3 the body colour, so the two can
            // take different values from XML.
            titleTextSize = a.getDimensionPixelSize(7, titleTextSize);
            titleTextColor = a.getColor(6, titleTextColor);
            bodyTextSize = a.getDimensionPixelSize(4, bodyTextSize);
            bodyTextColor = a.getColor(3, bodyTextColor);
            dateTextSize = a.getDimensionPixelSize(1, dateTextSize);
            dateTextColor = a.getColor(0, dateTextColor);
            tintColor = a.getColor(5, tintColor);
            optionsTintColor = a.getColor(2, optionsTintColor);
        } finally {
            a.recycle();
        }
    }

    public int getDateTextColor() {
        return dateTextColor;
    }

    public int getDateTextSize() {
        return dateTextSize;
    }

    public OptionsListener getOptionsListener() {
        return optionsListener;
    }

    public int getTextColor() {
        return bodyTextColor;
    }

    public int getTextSize() {
        return bodyTextSize;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * The annotation must not be null. A null citation leaves the title empty. A null or empty
     * comment (TextUtils.isEmpty covers both) shows the reader_citation_comment string instead.
     * Styles and icons are re-applied after the texts are set.
     */
    public void setContent(Annotation annotation) {
        titleText.setText((annotation.citation != null) ? annotation.citation.text : null);
        bodyText.setText(TextUtils.isEmpty(annotation.comment)
                ? getResources().getString(R.string.reader_citation_comment) : annotation.comment);
        dateText.setText(DateUtils2.formatDateLong(annotation.createdAt));
        applyTextStyles();
        applyIcons();
    }

    /**
     * Each text setter changes one field and re-applies all three text styles; sizes are in
     * pixels.
     */
    public void setDateTextColor(int color) {
        this.dateTextColor = color;
        applyTextStyles();
    }

    public void setDateTextSize(int size) {
        this.dateTextSize = size;
        applyTextStyles();
    }

    /**
     * Passing null makes later option taps do nothing.
     */
    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void setTextColor(int color) {
        this.bodyTextColor = color;
        applyTextStyles();
    }

    public void setTextSize(int size) {
        this.bodyTextSize = size;
        applyTextStyles();
    }

    /**
     * Only the edit icon uses tintColor, but applyIcons reloads and re-tints both icons.
     */
    public void setTintColor(int color) {
        this.tintColor = color;
        applyIcons();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        applyTextStyles();
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        applyTextStyles();
    }

    /**
     * onOptionsClick receives the tapped options ImageView as its view argument.
     */
    public interface OptionsListener {

        void onOptionsClick(View view);

    }

}
