/*
 * Replaces a ThumbSeekBar's thumb with a mutated, tinted copy of its current thumb, and does
 * nothing when it has no thumb.
 */
package ru.torbevik.webreader.util;

import android.graphics.drawable.Drawable;

import ru.torbevik.webreader.view.ThumbSeekBar;

public class ThumbSeekBarTints {

    public static void tintThumb(ThumbSeekBar seekBar, int tint) {
        Drawable seekBarThumb = seekBar.getSeekBarThumb();
        if (null != seekBarThumb) {
            Drawable thumb = seekBarThumb.mutate();
            thumb = DrawableTints.tintDrawable(thumb, tint);
            seekBar.setThumb(thumb);
        }
    }
}
