/*
 * Answers the data binding framework's lookups for a module that has no layouts of its own. Its
 * layout table is empty, so both getDataBinder overloads return null, and getLayoutId returns 0
 * for any tag. Only binding id 0 has a name. The one real result is collectDependencies, which
 * gives the framework the base adapters mapper to consult as well. The two nested holder classes
 * keep the id-to-name and tag-to-layout tables.
 */
package ru.torbevik.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper class for resolving DataBinder for layouts.
 */

public class DefaultDataBinderMapper extends DataBinderMapper {

    /**
     * Built empty, so SparseIntArray.get returns its default 0 for every layout id. The
     * localizedLayoutId > 0 branches below are therefore never entered.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The default 0 marks a layout this mapper does not own. Any id not in the table falls
        // through to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index or null-pointer
        // exception can come from it.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency added next. The framework also consults the
        // returned mappers, so lookups this class answers with null can be resolved there.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;

    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key. So 0 gives "_all" and any other id, such
        // as 5, gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 before the map is touched. 0 is the same "not found" value
        // as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The map is never filled, so every non-null tag also unboxes nothing and yields 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested holder class, so the table is built by the JVM on first access to sKeys, not when the
     * mapper is loaded.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Capacity 0 and no initializer, so this map stays empty.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(0);
    }
}
