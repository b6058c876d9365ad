/*
 * Seek bar that remembers the last drawable passed to setThumb, so the current thumb can be read
 * back through getSeekBarThumb, which returns null if none has been stored.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ThumbSeekBar extends AppCompatSeekBar {
    Drawable thumbDrawable;

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getSeekBarThumb() {
        return thumbDrawable;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        thumbDrawable = thumb;
    }
}
