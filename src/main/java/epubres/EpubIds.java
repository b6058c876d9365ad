/*
 * Exposes two layout resource ids as constants copied from R, so code that uses these names can
 * read them from one place.
 */
package epubres;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubIds {

    private EpubIds() {
    }

    public static final int book_text_reader_toolbar_top = R.layout.book_text_reader_toolbar_top;
    public static final int view_reader_settings_theme_list_item = R.layout.view_reader_settings_theme_list_item;
}
