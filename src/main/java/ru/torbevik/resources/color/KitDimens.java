/*
 * Gathers the KitButton padding dimension ids from R: each of three sizes, large, medium and
 * small, has a top, bottom, left and right value, twelve fields in all.
 */
package ru.torbevik.resources.color;

import ru.torbevik.R;

/**
 * Resource dimension ids under the names that KitButton.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class KitDimens {

    private KitDimens() {
    }

    /**
     * Names follow button_ then size, then padding_ then side, so choosing a size picks one block
     * of four fields.
     */
    public static final int button_large_padding_bottom = R.dimen.button_large_padding_bottom;
    public static final int button_large_padding_left = R.dimen.button_large_padding_left;
    public static final int button_large_padding_right = R.dimen.button_large_padding_right;
    public static final int button_large_padding_top = R.dimen.button_large_padding_top;
    public static final int button_medium_padding_bottom = R.dimen.button_medium_padding_bottom;
    public static final int button_medium_padding_left = R.dimen.button_medium_padding_left;
    public static final int button_medium_padding_right = R.dimen.button_medium_padding_right;
    public static final int button_medium_padding_top = R.dimen.button_medium_padding_top;
    public static final int button_small_padding_bottom = R.dimen.button_small_padding_bottom;
    public static final int button_small_padding_left = R.dimen.button_small_padding_left;
    public static final int button_small_padding_right = R.dimen.button_small_padding_right;
    public static final int button_small_padding_top = R.dimen.button_small_padding_top;
}
