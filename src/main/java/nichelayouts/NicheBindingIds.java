/*
 * Holds only static int constants, one for each niche layout the data-binding mapper looks up.
 * Each equals the R.layout entry of the same name, so a match on these ids picks the layouts the
 * app inflates.
 */
package nichelayouts;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class NicheBindingIds {

    private NicheBindingIds() {
    }

    public static final int fragment_niche_list = R.layout.fragment_niche_list;
    public static final int fragment_niche_with_genres = R.layout.fragment_niche_with_genres;
    public static final int layout_niche_header = R.layout.layout_niche_header;
    public static final int layout_niche_header_no_counters = R.layout.layout_niche_header_no_counters;
    public static final int layout_refresh = R.layout.layout_refresh;
}
