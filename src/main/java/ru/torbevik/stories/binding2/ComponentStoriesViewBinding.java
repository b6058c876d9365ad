/*
 * Declares the typed handle for the stories component, exposing its RecyclerView as itemsView. The
 * three-argument inflate adds DataBindingUtil's default component and defers to the four-argument
 * one. That one has ViewDataBinding inflate LayoutIds.component_stories_view and casts the result;
 * ComponentStoriesViewBindingImpl fills itemsView through the protected constructor.
 */
package ru.torbevik.stories.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.stories.binding.LayoutIds;

/**
 * Holds the one view reached by id in the stories layout, so callers can set up the list after
 * inflating.
 */
public abstract class ComponentStoriesViewBinding extends ViewDataBinding {
  public final RecyclerView itemsView;

  /**
   * The subclass passes slot 1 of its views array as itemsView; slot 0, the root, stays in the
   * subclass.
   */
  protected ComponentStoriesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsView = itemsView;
  }

  /**
   * Uses the default binding component from DataBindingUtil.getDefaultComponent(); the overload below takes an explicit one.
   */
  public static ComponentStoriesViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentStoriesViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while the layout id maps to this binding type.
    return (ComponentStoriesViewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.component_stories_view, root, attachToRoot, component);
  }
}
