/*
 * Gathers the FlexibleRatingBar styleable array and its attribute indexes as constants read from
 * R, so the bar's attribute-reading code has one place to refer to them. Each index is a position
 * in the FlexibleRatingBar array, so it only has meaning with a TypedArray obtained from that same
 * array.
 */
package ru.torbevik.ui.component;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that FlexibleRatingBar.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentStyleableIds {

    /**
     * Private and empty, so the class only serves its static fields.
     */
    private ComponentStyleableIds() {
    }

    public static final int[] FlexibleRatingBar = R.styleable.FlexibleRatingBar;
    public static final int FlexibleRatingBar_rb_click_rating = R.styleable.FlexibleRatingBar_rb_click_rating;
    public static final int FlexibleRatingBar_rb_count = R.styleable.FlexibleRatingBar_rb_count;
    public static final int FlexibleRatingBar_rb_empty = R.styleable.FlexibleRatingBar_rb_empty;
    public static final int FlexibleRatingBar_rb_fill = R.styleable.FlexibleRatingBar_rb_fill;
    public static final int FlexibleRatingBar_rb_half_empty = R.styleable.FlexibleRatingBar_rb_half_empty;
    public static final int FlexibleRatingBar_rb_max_count = R.styleable.FlexibleRatingBar_rb_max_count;
    public static final int FlexibleRatingBar_rb_space = R.styleable.FlexibleRatingBar_rb_space;
    public static final int FlexibleRatingBar_rb_star_color = R.styleable.FlexibleRatingBar_rb_star_color;
    public static final int FlexibleRatingBar_rb_touch_rating = R.styleable.FlexibleRatingBar_rb_touch_rating;
}
