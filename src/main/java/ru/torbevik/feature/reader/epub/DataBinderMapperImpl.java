/*
 * Maps the EPUB reader's two layouts, the top toolbar and the theme list item, between resource
 * ids, root tags and generated bindings. getDataBinder converts an id to a case number through
 * layoutIds and builds the binding after confirming the root tag. getLayoutId goes the other way
 * through a tag-to-id map, and convertBrIdToString names only "_all". Both of these lookup maps
 * live in nested holder classes, and collectDependencies lists six other modules' mappers.
 */
package ru.torbevik.feature.reader.epub;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import epubres.EpubIds;

import epubbinding.BookTextReaderToolbarTopBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Values are case numbers 1 and 2. A 0 from an absent key means the layout is not handled
     * here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(EpubIds.book_text_reader_toolbar_top, 1);
        layoutIds.put(EpubIds.view_reader_settings_theme_list_item, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.autobookmarks.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.rate.us.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.statistic.text.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // For example, EpubIds.view_reader_settings_theme_list_item gives 2. With root tag
        // "layout/view_reader_settings_theme_list_item_0" its binding is created, and any other
        // tag throws.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/book_text_reader_toolbar_top_0".equals(tag)) {
                        return new BookTextReaderToolbarTopBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for book_text_reader_toolbar_top is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/view_reader_settings_theme_list_item_0".equals(tag)) {
                        return new ru.torbevik.databinding6.ViewReaderSettingsThemeListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_reader_settings_theme_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // A null or empty array returns null before view[0] is read. A registered id with a tagged
        // first view reaches an empty switch and returns null.
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so every id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a nested class, its table is built on the first use of sKeys, not when the mapper class
   * loads.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag yields null from the map, and that null is turned into 0 instead of being
    // unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Loaded lazily like InnerBrLookup, the first time getLayoutId reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(2);

    static {
      // These keys must match the tag strings checked in getDataBinder exactly.
      sKeys.put("layout/book_text_reader_toolbar_top_0", EpubIds.book_text_reader_toolbar_top);
      sKeys.put("layout/view_reader_settings_theme_list_item_0", EpubIds.view_reader_settings_theme_list_item);
    }
  }
}
