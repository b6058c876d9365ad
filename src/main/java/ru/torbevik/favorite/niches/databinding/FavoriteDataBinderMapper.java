/*
 * Resolves data-binding objects for three layouts of this module. A layout resource id is first
 * turned into a local case number through layoutIds. The inflated view's tag is then checked
 * against the expected "layout/<name>_0" string, and the matching binding class is constructed.
 * Ids this mapper does not know yield null (or 0 for tags), and collectDependencies names the
 * other mappers the data-binding runtime also consults. Two lazily built tables translate variable
 * ids to names and tags back to layout ids.
 */
package ru.torbevik.favorite.niches.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.MybookDataBinderMapper;
import ru.torbevik.favorite.niches.databinding.layout.FavoriteNichesPlaceholderBindingImpl;
import ru.torbevik.favorite.niches.databinding.layout.FragmentFavoriteGenresBindingImpl;
import ru.torbevik.favorite.niches.databinding.layout.ItemFavoriteNicheBindingImpl;
import ru.torbevik.ui.component.ComponentDataBinderMapper;

public class FavoriteDataBinderMapper extends DataBinderMapper {

    /**
     * Local case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
     * can mean "not one of this module's layouts".
     */
    private static final int LAYOUT_FAVORITENICHESPLACEHOLDER = 1;
    private static final int LAYOUT_FRAGMENTFAVORITEGENRES = 2;
    private static final int LAYOUT_ITEMFAVORITENICHE = 3;
    /**
     * Filled once in the static block below. Its keys are layout resource ids and its values are
     * the local case numbers that the switch in getDataBinder dispatches on.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(Layouts.favorite_niches_placeholder, LAYOUT_FAVORITENICHESPLACEHOLDER);
        layoutIds.put(Layouts.fragment_favorite_genres, LAYOUT_FRAGMENTFAVORITEGENRES);
        layoutIds.put(Layouts.item_favorite_niche, LAYOUT_ITEMFAVORITENICHE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each returned mapper is consulted for layouts, variable names and tags this one does not
        // cover. The initial capacity of 3 matches the three entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new DataBinderMapperImpl());
        result.add(new ComponentDataBinderMapper());
        result.add(new MybookDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a layout id outside the three registered keys gives 0, skips the whole
        // branch and returns null, leaving the layout to another mapper.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views carrying a tag are accepted. A known layout id with an untagged view
            // throws instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FAVORITENICHESPLACEHOLDER: {
                    // Only the exact "_0" tag is accepted. Any other tag value throws
                    // IllegalArgumentException naming the layout and the tag received.
                    if ("layout/favorite_niches_placeholder_0".equals(tag)) {
                        return new FavoriteNichesPlaceholderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_niches_placeholder is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFAVORITEGENRES: {
                    if ("layout/fragment_favorite_genres_0".equals(tag)) {
                        return new FragmentFavoriteGenresBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favorite_genres is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFAVORITENICHE: {
                    if ("layout/item_favorite_niche_0".equals(tag)) {
                        return new ItemFavoriteNicheBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_favorite_niche is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds, because each of the three known case
        // numbers either returns a binding or throws above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty input returns null before any lookup, so views[0] below always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined. For a known layout a missing tag throws, and
            // every path that does not throw returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id not registered in InnerBrLookup, so unknown
        // variable ids map to null rather than throwing.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Kept in a nested class so the table is built on first use of convertBrIdToString, through
     * the JVM's lazy class initialisation.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(4);

        static {
            sKeys.put(Attributes._all, "_all");
            sKeys.put(Attributes.listener, "listener");
            sKeys.put(Attributes.niche, "niche");
            sKeys.put(Attributes.viewModel, "viewModel");
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0, the same "unknown layout" value returned for tags
        // missing from the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The inverse of the tag checks in getDataBinder: each accepted tag maps back to its layout
     * resource id, and the table is built lazily like InnerBrLookup.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/favorite_niches_placeholder_0", Layouts.favorite_niches_placeholder);
            sKeys.put("layout/fragment_favorite_genres_0", Layouts.fragment_favorite_genres);
            sKeys.put("layout/item_favorite_niche_0", Layouts.item_favorite_niche);
        }
    }
}
