/*
 * Base binding for the story preview layout: it holds the preview image view and the StoryPreview
 * item, while a subclass supplies setItem and the code that writes the item into views. Both
 * inflate methods inflate the preview layout through the data binding library, and the
 * three-argument form passes the default binding component to the four-argument one.
 */
package ru.torbevik.stories.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.torbevik.stories.binding.LayoutIds;
import ru.torbevik.story.model.StoryPreview;

/**
 * Binds one story preview; the layout reads title and seen state from item.
 */
public abstract class ComponentStoryPreviewBinding extends ViewDataBinding {
  public final AppCompatImageView imageView;

  /**
   * Null until setItem is first called; getItem returns exactly the held value.
   */
  protected StoryPreview mItem;

  protected ComponentStoryPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * Implementations mark the item dirty and ask for a rebind.
   */
  public abstract void setItem(StoryPreview item);

  public StoryPreview getItem() {
    return mItem;
  }

  public static ComponentStoryPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentStoryPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while this layout id generates this binding type.
    return (ComponentStoryPreviewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.component_story_preview, root, attachToRoot, component);
  }
}
