/*
 * Base binding for the single story screen: it exposes the button, icon, status view, container,
 * title and subtitle views to callers and holds the StoryViewModel that supplies their contents. A
 * subclass implements setViewModel and the code that observes the view model and writes into these
 * views. Both inflate methods inflate the story view layout through the data binding library, and
 * the three-argument form passes the default binding component.
 */
package ru.torbevik.stories.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.torbevik.stories.binding.LayoutIds;
import ru.torbevik.feature.stories.presentation.one.StoryViewModel;
import ru.torbevik.ui.views.StatusView;
import ru.torbevik.uikit.master.component.button.KitButton;

/**
 * Binds a single story screen: title, subtitle, status, button, icon and container, all driven by
 * StoryViewModel.
 */
public abstract class ComponentStoryViewBinding extends ViewDataBinding {
  public final KitButton button;

  public final ImageView imageView;

  public final StatusView statusView;

  public final FrameLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Null until setViewModel is called; getViewModel returns exactly the held value.
   */
  protected StoryViewModel mViewModel;

  /**
   * The view arguments arrive in a fixed order from the subclass's slot array, and each is stored
   * in the field of the same name.
   */
  protected ComponentStoryViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KitButton button, ImageView imageView, StatusView statusView, FrameLayout container,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.statusView = statusView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations redo every expression that reads the view model.
   */
  public abstract void setViewModel(StoryViewModel viewModel);

  public StoryViewModel getViewModel() {
    return mViewModel;
  }

  public static ComponentStoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentStoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while this layout id maps to this binding type.
    return (ComponentStoryViewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.component_story_view, root, attachToRoot, component);
  }
}
