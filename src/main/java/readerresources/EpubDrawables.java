/*
 * Exposes the brightness progress drawable under the name progressDrawable.
 */
package readerresources;

import ru.torbevik.R;

/**
 * Resource drawable ids under the names that ReaderProgressIndexingView.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubDrawables {

    private EpubDrawables() {
    }

    /**
     * The field name differs from the resource name, so renaming the drawable only changes the
     * right-hand side.
     */
    public static final int progressDrawable = R.drawable.view_reader_settings_brightness_progress;
}
