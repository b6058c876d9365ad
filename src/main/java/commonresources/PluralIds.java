/*
 * Non-instantiable holder exposing R.plurals.pages_chapter_end under the name remainingPages for
 * the page progress view.
 */
package commonresources;

import ru.torbevik.R;

/**
 * Resource plural ids under the names that ReaderPageProgressView.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class PluralIds {

    private PluralIds() {
    }

    public static final int remainingPages = R.plurals.pages_chapter_end;
}
