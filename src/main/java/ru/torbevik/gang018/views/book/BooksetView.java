/*
 * Card that shows one Bookset: cover image, name, book count, description and publish date. The
 * constructors read one styled attribute, inflate view_bookset and set the card's corners,
 * background and padding. bind then sizes the inner root from the given width and layout flags and
 * fills the views from the Bookset. Taps on the card pass the bound Bookset to the
 * BooksetListener, if one is set.
 */
package ru.torbevik.gang018.views.book;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui2.ImageLoadingKt;
import app.ui2.SizePath;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.listener.BooksetListener;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.BooksetExtKt;

@Deprecated
public class BooksetView extends CardView {
    private ImageView coverView;
    private TextView nameView;
    private TextView rubricView;
    private TextView countView;
    private TextView descriptionView;
    private TextView dateView;
    private RelativeLayout root;

    /**
     * Loaded from a resource in init, but it reaches countView only through setCountColor.
     */
    private int countColor;
    /**
     * Read from the first attribute of StyleableAttrs.BooksetView; computeSize uses its own fixed
     * ratios.
     */
    private float heightRatio = 1.5f;
    private BooksetListener booksetListener;

    public BooksetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public BooksetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private Size computeSize(int width, boolean fourInRow, boolean uniqueItem) {
        // Content width excludes the card's content padding; width 400 with padding 10 on each
        // side gives 380.
        int contentWidth = width - getContentPaddingLeft() - getContentPaddingRight();
        float ratio;
        // Ratios are 0.85 for four cards in a row, 1.2 for a single item and 1.4 otherwise;
        // fourInRow wins when both flags are true. With 380 px of content the default 1.4 gives a
        // height of 532.
        if (fourInRow) {
            ratio = 0.85F;
        } else if (uniqueItem) {
            ratio = 1.2F;
        } else {
            ratio = 1.4F;
        }
        // The cast truncates, so any fractional pixel is dropped.
        int contentHeight = (int) (contentWidth * ratio);
        return new Size(contentWidth, contentHeight);
    }

    private String getDescription(Bookset bookset) {
        // Prefers shortDescription when it is non-null and non-empty, else returns description as
        // is, which may itself be empty or null.
        if (!TextUtils.isEmpty(bookset.shortDescription)) {
            return bookset.shortDescription;
        }
        return bookset.description;
    }

    private void init() {
        // Clears children first so that running init again does not stack a second copy of the
        // layout.
        removeAllViews();
        FrameLayout.inflate(getContext(), R.layout.view_bookset, this);
        findViews();

        setRadius(getResources().getDimensionPixelSize(R.dimen.card_banner_corner_radius));
        setCardBackgroundColor(getResources().getColor(R.color.booksetcard_overlay));
        setPreventCornerOverlap(false);
        setUseCompatPadding(true);

        countColor = getResources().getColor(R.color.booksetcard_count_text);
    }

    private void findViews() {
        root = (RelativeLayout) findViewById(R.id.v2_view_bookset_root);
        coverView = (ImageView) findViewById(R.id.v2_view_bookset_cover);
        nameView = (TextView) findViewById(R.id.v2_view_bookset_name);
        rubricView = (TextView) findViewById(R.id.v2_view_bookset_rubric);
        // The rubric view is hidden here, and nothing in this class makes it visible again.
        rubricView.setVisibility(GONE);
        countView = (TextView) findViewById(R.id.v2_view_bookset_count);
        descriptionView = (TextView) findViewById(R.id.v2_view_bookset_description);
        dateView = (TextView) findViewById(R.id.v2_view_bookset_date);
    }

    private void notifyClick(Bookset bookset) {
        if (booksetListener != null)
            booksetListener.onBooksetReceived(bookset);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.BooksetView);
        try {
            heightRatio = arr.getFloat(0, heightRatio);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            arr.recycle();
        }
    }

    private void updateCountColor() {
        countView.setTextColor(countColor);
    }

    private void setTextIfNotNull(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private void setData(final Bookset bookset) {
        // The cover is cleared before the null check, so a null bookset blanks the image but
        // leaves the texts and click listener from the previous bind.
        coverView.setImageDrawable(null);
        if (bookset != null) {

            coverView.setImageDrawable(null);
            ImageLoadingKt.measureAndLoad(coverView, new SizePath(BooksetExtKt.getImage(bookset,getContext())));

            setTextIfNotNull(nameView, bookset.name);
            setTextIfNotNull(rubricView, "rubric");
            // getQuantityString picks the plural form for activeBookCount and also formats that
            // number into the text.
            setTextIfNotNull(countView, getResources().getQuantityString(R.plurals.genre_books_count, bookset.activeBookCount, bookset.activeBookCount));
            setTextIfNotNull(descriptionView, getDescription(bookset));
            setTextIfNotNull(dateView, DateUtils2.formatDateLong(bookset.publishDate));

            // Each bind sets a new listener that captures this bookset, so a tap reports the last
            // bound one.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(bookset);
                }
            });

        }
    }

    /**
     * @see #setBooksetListener(BooksetListener)
     */
    public BooksetListener getBooksetListener() {
        return booksetListener;
    }

    /**
     * @see #setCountColor(int)
     */
    public int getCountColor() {
        return countColor;
    }

    /**
     * The root matches the card's width and takes computeSize's height, and setData then fills it.
     */
    public void bind(Bookset bookset, int width, boolean fourInRow, boolean uniqueItem) {
        Size size = computeSize(width, fourInRow, uniqueItem);

        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.height));

        setData(bookset);
    }

    /**
     * Передает событие клика по bookset наружу
     *
     * @see BooksetListener
     * @param booksetListener будет вызван по клику или null
     */
    public void setBooksetListener(BooksetListener booksetListener) {
        this.booksetListener = booksetListener;
    }

    /**
     * Цвет текста с количеством книг.
     * @param countColor цвет текста
     * @see #getCountColor()
     */
    public void setCountColor(int countColor) {
        this.countColor = countColor;
        updateCountColor();
    }

    private class Size {
        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        int width, height;

        @Override
        public String toString() {
            return "[" + width + "x" + height + "]";
        }

    }

}
