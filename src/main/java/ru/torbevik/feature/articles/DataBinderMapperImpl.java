/*
 * Resolves the nine layouts of this module to their binding classes for the data binding library,
 * and lists nine other modules' mappers for layouts outside it. getDataBinder looks up the
 * resource id in layoutIdMap to get a case number from 1 to 9, requires the root view's tag to
 * equal that layout's "layout/<name>_0" string, and constructs the matching binding. getLayoutId
 * maps those same tag strings back to resource ids with a string switch. Adding a layout means
 * adding it to layoutIdMap, as a case in getDataBinder and as a case in getLayoutId, all with the
 * same tag.
 */
package ru.torbevik.feature.articles;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import wu.ArticlesIds;

import yu.ArticleCategoriesFragmentBinding;
import yu.ArticleCategoryFragmentBinding;
import yu.ArticleFragmentBinding;
import yu.CategoriesBinding;
import yu.CategoriesContentBinding;
import yu.ItemArticleBinding;
import yu.ItemArticleCategoryBinding;
import yu.PopularMagazineLayoutBinding;
import yu.StatusViewLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 9 matches the entries below. Case numbers start at 1 because
   * SparseIntArray.get reports a missing key as 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(9);

  static {
    layoutIdMap.put(ArticlesIds.article_categories_fragment, 1);
    layoutIdMap.put(ArticlesIds.article_category_fragment, 2);
    layoutIdMap.put(ArticlesIds.article_fragment, 3);
    layoutIdMap.put(ArticlesIds.categories, 4);
    layoutIdMap.put(ArticlesIds.categories_content, 5);
    layoutIdMap.put(ArticlesIds.item_article, 6);
    layoutIdMap.put(ArticlesIds.item_article_category, 7);
    layoutIdMap.put(ArticlesIds.popular_magazine_layout, 8);
    layoutIdMap.put(ArticlesIds.status_view_layout, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Ten slots for nine mappers, leaving one spare.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.magazine.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.article.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.subscription.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.megafon.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.mts.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For instance, ArticlesIds.item_article gives 6, while an id not in this table gives 0, and
    // the method returns null so another mapper can be tried.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout, so this fails with a RuntimeException
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own tag and otherwise throws IllegalArgumentException naming
        // the received tag. So a view whose tag disagrees with the requested layout id fails
        // loudly instead of getting the wrong binding.
        case  1: {
          if("layout/article_categories_fragment_0".equals(tag)) {
            return new ArticleCategoriesFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_categories_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/article_category_fragment_0".equals(tag)) {
            return new ArticleCategoryFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_category_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/article_fragment_0".equals(tag)) {
            return new ArticleFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/categories_0".equals(tag)) {
            return new CategoriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for categories is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/categories_content_0".equals(tag)) {
            return new CategoriesContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for categories_content is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_article_0".equals(tag)) {
            return new ItemArticleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_article_category_0".equals(tag)) {
            return new ItemArticleCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_article_category is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/popular_magazine_layout_0".equals(tag)) {
            return new PopularMagazineLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popular_magazine_layout is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/status_view_layout_0".equals(tag)) {
            return new StatusViewLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for status_view_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; whether or not the layout belongs here, the method
      // ends by returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The string switch compares each tag exactly, so a tag such as "layout/item_article_1", or
    // one with another folder prefix, matches no case.
    switch (tag) {
      case "layout/article_categories_fragment_0":
        return ArticlesIds.article_categories_fragment;
      case "layout/article_category_fragment_0":
        return ArticlesIds.article_category_fragment;
      case "layout/article_fragment_0":
        return ArticlesIds.article_fragment;
      case "layout/categories_0":
        return ArticlesIds.categories;
      case "layout/categories_content_0":
        return ArticlesIds.categories_content;
      case "layout/item_article_0":
        return ArticlesIds.item_article;
      case "layout/item_article_category_0":
        return ArticlesIds.item_article_category;
      case "layout/popular_magazine_layout_0":
        return ArticlesIds.popular_magazine_layout;
      case "layout/status_view_layout_0":
        return ArticlesIds.status_view_layout;
    }
    // Unknown tags here, and a null tag above, both give 0, meaning the tag is not found in this
    // module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts bind no variables, so only the "_all" id (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}
