/*
 * Partial screen description in which 0 marks an unknown orientation or width; merge lets the
 * known values of one config override another.
 */
package ru.torbevik.webreader.book;

import android.content.res.Configuration;

public class ScreenConfig {

    public int orientation; // 0 unknown, 2 landscape
    public int width; // 0 unknown

    public ScreenConfig(ScreenConfig c) {
        orientation = c.orientation;
        width = c.width;
    }

    public ScreenConfig(int orientation, int width) {
        this.orientation = orientation;
        this.width = width;
    }

    public ScreenConfig() {
        this.orientation = 0;
        this.width = 0;
    }

    public static ScreenConfig ofWidth(int width) {
        return new ScreenConfig(0, width);
    }

    static ScreenConfig ofOrientation(int orientation) {
        return new ScreenConfig(orientation, 0);
    }

    /**
     * Copies only the known fields of c, so (2, 0) merged with (0, 1080) gives (2, 1080); a null c
     * changes nothing.
     */
    public void merge(ScreenConfig c) {
        if (c == null)
            return;

        if (c.orientation != 0)
            orientation = c.orientation;
        if (c.width != 0)
            width = c.width;
    }

    public boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
