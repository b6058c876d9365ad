/*
 * Resolves the magazine feature's data binding layouts: given a layout id and an inflated root
 * view or views, it returns the matching binding object, and given a root tag it returns the
 * layout id. The static table maps each public layout id to a local index from 1 to 12. Both
 * getDataBinder overloads switch on that index and check the view's tag before constructing the
 * binding. collectDependencies hands the data binding framework the mappers of other modules so it
 * can consult them too. For layouts not in this table, both getDataBinder methods return null and
 * getLayoutId returns 0.
 */
package ru.torbevik.feature.magazine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import magazinelayouts.MagazineBindingIds;

import magazinebinding.MagazineCategoriesBinding;
import magazinebinding.MagazineCategoryBinding;
import magazinebinding.MagazineCategoryFragmentBinding;
import magazinebinding.MagazineFilterItemBinding;
import magazinebinding.MagazineIssueItemBinding;
import magazinebinding.PopularMagazineErrorPlaceholderBinding;
import magazinebinding.PopularMagazineItemBinding;
import magazinebinding.PopularMagazinePlaceholderBinding;
import magazinebinding.PopularMagazinePlaceholderItemBinding;
import magazinebinding.PopularMagazineViewBinding;
import magazinebinding.ReadingDoneBinding;
import magazinebinding.SimilarMagazineIssueBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each public layout id to a dense local index starting at 1. SparseIntArray.get returns 0
   * for a missing key, so 0 is reserved to mean "not a magazine layout" and no entry may use it.
   * The initial capacity of 12 matches the twelve entries below.
   */
  private static final SparseIntArray magazineLayoutIds = new SparseIntArray(12);

  static {
    // These local indices must match the case labels in both getDataBinder switches; renumbering
    // one side without the other would build the wrong binding class for a layout.
    magazineLayoutIds.put(MagazineBindingIds.magazine_categories, 1);
    magazineLayoutIds.put(MagazineBindingIds.magazine_category, 2);
    magazineLayoutIds.put(MagazineBindingIds.magazine_category_fragment, 3);
    magazineLayoutIds.put(MagazineBindingIds.magazine_filter_item, 4);
    magazineLayoutIds.put(MagazineBindingIds.magazine_issue_item, 5);
    magazineLayoutIds.put(MagazineBindingIds.popular_magazine_error_placeholder, 6);
    magazineLayoutIds.put(MagazineBindingIds.popular_magazine_item, 7);
    magazineLayoutIds.put(MagazineBindingIds.popular_magazine_placeholder, 8);
    magazineLayoutIds.put(MagazineBindingIds.popular_magazine_placeholder_item, 9);
    magazineLayoutIds.put(MagazineBindingIds.popular_magazine_view, 10);
    magazineLayoutIds.put(MagazineBindingIds.reading_done, 11);
    magazineLayoutIds.put(MagazineBindingIds.similar_magazine_issue, 12);
  }

  /**
   * Returns a new list on each call, holding fresh instances of the data binding library's base
   * adapters mapper and the mappers of eight other modules. Changing this module's dependencies
   * means changing this list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.reader.pdf.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.article.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.subscription.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.megafon.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.mts.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates layoutId to the local index; 0 means the id belongs to another module, and the
   * method returns null. For a local layout the root view must carry a tag equal to that layout's
   * expected string, otherwise it throws, so a view inflated from another layout is never bound
   * with the wrong class. Example: MagazineBindingIds.reading_done gives index 11, the tag must be
   * "layout/reading_done_0", and a ReadingDoneBinding is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = magazineLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views from other modules'
      // layouts need no tag to pass through here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/magazine_categories_0".equals(tag)) {
            return new MagazineCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_categories is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/magazine_category_0".equals(tag)) {
            return new MagazineCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_category is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/magazine_category_fragment_0".equals(tag)) {
            return new MagazineCategoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_category_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/magazine_filter_item_0".equals(tag)) {
            return new MagazineFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_filter_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/magazine_issue_item_0".equals(tag)) {
            return new MagazineIssueItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_issue_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/popular_magazine_error_placeholder_0".equals(tag)) {
            return new PopularMagazineErrorPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_error_placeholder is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/popular_magazine_item_0".equals(tag)) {
            return new PopularMagazineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/popular_magazine_placeholder_0".equals(tag)) {
            return new PopularMagazinePlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_placeholder is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/popular_magazine_placeholder_item_0".equals(tag)) {
            return new PopularMagazinePlaceholderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_placeholder_item is invalid. Received: " + tag);
        }
        case  10: {
          // This binding is built from an array of root views, so the single view is wrapped in a
          // one-element array. It is the only layout here that also has a case in the array
          // overload.
          if ("layout/popular_magazine_view_0".equals(tag)) {
            return new PopularMagazineViewBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for popular_magazine_view is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/reading_done_0".equals(tag)) {
            return new ReadingDoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reading_done is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/similar_magazine_issue_0".equals(tag)) {
            return new SimilarMagazineIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for similar_magazine_issue is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the table, since every local index from 1 to 12 has a case
    // that either returns or throws.
    return null;
  }

  /**
   * Handles bindings built from several root views; null or empty input returns null before any
   * lookup. The tag is read from the first view only. Only index 10 has a case, so any other
   * magazine layout throws on a missing tag and otherwise falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = magazineLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  10: {
          if ("layout/popular_magazine_view_0".equals(tag)) {
            return new PopularMagazineViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: it turns a root view's tag into the public layout id
   * and returns 0 for null or for any tag not among the twelve listed. Each string here must stay
   * identical to the one compared in getDataBinder for the same layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/magazine_categories_0":
        return MagazineBindingIds.magazine_categories;
      case "layout/magazine_category_0":
        return MagazineBindingIds.magazine_category;
      case "layout/magazine_category_fragment_0":
        return MagazineBindingIds.magazine_category_fragment;
      case "layout/magazine_filter_item_0":
        return MagazineBindingIds.magazine_filter_item;
      case "layout/magazine_issue_item_0":
        return MagazineBindingIds.magazine_issue_item;
      case "layout/popular_magazine_error_placeholder_0":
        return MagazineBindingIds.popular_magazine_error_placeholder;
      case "layout/popular_magazine_item_0":
        return MagazineBindingIds.popular_magazine_item;
      case "layout/popular_magazine_placeholder_0":
        return MagazineBindingIds.popular_magazine_placeholder;
      case "layout/popular_magazine_placeholder_item_0":
        return MagazineBindingIds.popular_magazine_placeholder_item;
      case "layout/popular_magazine_view_0":
        return MagazineBindingIds.popular_magazine_view;
      case "layout/reading_done_0":
        return MagazineBindingIds.reading_done;
      case "layout/similar_magazine_issue_0":
        return MagazineBindingIds.similar_magazine_issue;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts bind no variables, so only the "_all" id (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}
