/*
 * Gives each magazine layout a field under the layout's own name, with its value copied from
 * R.layout, so code that picks layouts by these names gets the ids of the current build. The class
 * holds constants only and has no behaviour or state.
 */
package magazinelayouts;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class MagazineBindingIds {

    /**
     * Private and empty, so the class is never instantiated.
     */
    private MagazineBindingIds() {
    }

    /**
     * Each value is read from R, so renaming or deleting a layout stops this class compiling
     * instead of leaving a stale number.
     */
    public static final int magazine_categories = R.layout.magazine_categories;
    public static final int magazine_category = R.layout.magazine_category;
    public static final int magazine_category_fragment = R.layout.magazine_category_fragment;
    public static final int magazine_filter_item = R.layout.magazine_filter_item;
    public static final int magazine_issue_item = R.layout.magazine_issue_item;
    public static final int popular_magazine_error_placeholder = R.layout.popular_magazine_error_placeholder;
    public static final int popular_magazine_item = R.layout.popular_magazine_item;
    public static final int popular_magazine_placeholder = R.layout.popular_magazine_placeholder;
    public static final int popular_magazine_placeholder_item = R.layout.popular_magazine_placeholder_item;
    public static final int popular_magazine_view = R.layout.popular_magazine_view;
    public static final int reading_done = R.layout.reading_done;
    public static final int similar_magazine_issue = R.layout.similar_magazine_issue;
}
