/*
 * Base binding for the story preview's loading placeholder; it holds no variables and passes only
 * the binding component, root and local field count on to ViewDataBinding.
 */
package ru.torbevik.stories.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Takes the image view but keeps no field for it.
 */
public abstract class ComponentStoryPreviewLoadingBinding extends ViewDataBinding {
  protected ComponentStoryPreviewLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
