/*
 * Maps six list item layouts of this module to their binding classes for the data binding library,
 * and lists seven mappers to ask about layouts outside this set, among them the articles and
 * niches modules. getDataBinder turns a resource id into a case number through layoutIdMap and
 * builds a binding only when the root view's tag is the exact "layout/<name>_0" string for that
 * case. getLayoutId reverses a tag to its resource id through a HashMap. The two tables and the
 * switch must agree on every layout and tag.
 */
package ru.torbevik.feature.catalog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import tx.CatalogIds;

import xx.ListItemCatalogHeaderB2bBinding;
import xx.ListItemCatalogHeaderBinding;
import xx.ListItemCatalogSuggestionBinding;
import xx.ListItemNicheCoversBinding;
import xx.ListItemNicheOldBinding;
import xx.ListItemNichePicturesBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Six entries numbered 1 to 6; a missing id reads as 0, which getDataBinder treats as a layout
   * this module does not own.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(CatalogIds.list_item_catalog_header, 1);
    layoutIdMap.put(CatalogIds.list_item_catalog_header_b2b, 2);
    layoutIdMap.put(CatalogIds.list_item_catalog_suggestion, 3);
    layoutIdMap.put(CatalogIds.list_item_niche_covers, 4);
    layoutIdMap.put(CatalogIds.list_item_niche_old, 5);
    layoutIdMap.put(CatalogIds.list_item_niche_pictures, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.articles.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.niches.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.article.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Worked case: CatalogIds.list_item_niche_old gives 5, so the view's tag must be
    // "layout/list_item_niche_old_0" and a ListItemNicheOldBinding is returned. With the tag
    // "layout/list_item_niche_covers_0" the same call throws, even though that tag is valid for
    // case 4.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is an error only for owned layouts; ids not in the table return null before the
      // tag is read.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/list_item_catalog_header_0".equals(tag)) {
            return new ListItemCatalogHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_catalog_header is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/list_item_catalog_header_b2b_0".equals(tag)) {
            return new ListItemCatalogHeaderB2bBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_catalog_header_b2b is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/list_item_catalog_suggestion_0".equals(tag)) {
            return new ListItemCatalogSuggestionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_catalog_suggestion is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/list_item_niche_covers_0".equals(tag)) {
            return new ListItemNicheCoversBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_niche_covers is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/list_item_niche_old_0".equals(tag)) {
            return new ListItemNicheOldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_niche_old is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/list_item_niche_pictures_0".equals(tag)) {
            return new ListItemNichePicturesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_niche_pictures is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null at once, which keeps views[0] below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected, and the method returns null whatever the layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 yields "_all"; any other id is absent and yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for tags this module does not list, such as a tag from the articles
    // module, and that null becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 6 matches the six tags below, one per layout in layoutIdMap.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/list_item_catalog_header_0", CatalogIds.list_item_catalog_header);
      sKeys.put("layout/list_item_catalog_header_b2b_0", CatalogIds.list_item_catalog_header_b2b);
      sKeys.put("layout/list_item_catalog_suggestion_0", CatalogIds.list_item_catalog_suggestion);
      sKeys.put("layout/list_item_niche_covers_0", CatalogIds.list_item_niche_covers);
      sKeys.put("layout/list_item_niche_old_0", CatalogIds.list_item_niche_old);
      sKeys.put("layout/list_item_niche_pictures_0", CatalogIds.list_item_niche_pictures);
    }
  }
}
