/*
 * Six layout ids for catalog list items (two headers, a suggestion and three niche variants), in a
 * class that is never instantiated.
 */
package tx;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class CatalogIds {

    private CatalogIds() {
    }

    /**
     * Each name matches its R.layout name, and so its layout file.
     */
    public static final int list_item_catalog_header = R.layout.list_item_catalog_header;
    public static final int list_item_catalog_header_b2b = R.layout.list_item_catalog_header_b2b;
    public static final int list_item_catalog_suggestion = R.layout.list_item_catalog_suggestion;
    public static final int list_item_niche_covers = R.layout.list_item_niche_covers;
    public static final int list_item_niche_old = R.layout.list_item_niche_old;
    public static final int list_item_niche_pictures = R.layout.list_item_niche_pictures;
}
