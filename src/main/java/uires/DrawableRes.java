/*
 * Two drawable ids, one for a segment's background and one for its progress; the private
 * constructor means no instance is made.
 */
package uires;

import ru.torbevik.R;

/**
 * Resource drawable ids under the names that the ui-kit views read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int segment_background = R.drawable.segment_background;
    public static final int segment_progress = R.drawable.segment_progress;
}
