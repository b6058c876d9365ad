/*
 * Shows a book's rating as a RatingBar plus an upper-cased caption, with setRating storing the
 * value and refreshing both together. Callers can tint the stars, change the step size, enable or
 * disable the bar and listen for rating changes on the inner bar.
 */
package ru.torbevik.gang018.views.book;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import ru.torbevik.R;

@Deprecated
public class BookRatingView extends LinearLayout {
    /**
     * "#.##" prints at most two decimals and drops trailing zeros, so 4.5f shows as "4.5" and 4.0f
     * as "4".
     */
    private static DecimalFormat ratingFormat = new DecimalFormat("#.##");

    private RatingBar ratingBar;
    private TextView ratingText;
    private float rating;

    private int starColor;

    public BookRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.old_view_book_rating, this);
        ratingBar = (RatingBar) findViewById(R.id.view_book_rating_rb_rating);
        ratingText = (TextView) findViewById(R.id.view_book_rating_tv_text);
    }

    private void updateRatingText() {
        // Any value at or below zero, and NaN, takes the "no rating" branch and resets the bar to
        // 0.
        if (rating > 0) {
            ratingBar.setRating(rating);
            ratingText.setText(getContext().getString(R.string.old_book_rating_voted,
                    ratingFormat.format(rating)).toUpperCase());
        }
        else {
            ratingBar.setRating(0);
            ratingText.setText(getContext().getString(R.string.old_book_rating_none).toUpperCase());
        }
    }

    public float getRating() {
        return rating;
    }

    public int getStarColor() {
        return starColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so the inner bar is enabled or disabled together with this container.
        ratingBar.setEnabled(enabled);
    }

    public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener ratingListener) {
        ratingBar.setOnRatingBarChangeListener(ratingListener);
    }

    public void setRating(float rating) {
        this.rating = rating;
        updateRatingText();
    }

    public void setStarColor(int starColor) {
        this.starColor = starColor;
        // SRC_IN keeps the shape of the bar's progress drawable and replaces its colour with
        // starColor.
        ratingBar.getProgressDrawable().setColorFilter(starColor, PorterDuff.Mode.SRC_IN);
    }

    public void setStepSize(float stepSize) {
        ratingBar.setStepSize(stepSize);
    }
}
