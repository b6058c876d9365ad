/*
 * Abstract data-binding holder for the story slider layout: it exposes the layout's ViewPager2 and
 * keeps the StorySliderViewModel that a subclass's setViewModel stores. Both inflate overloads go
 * through ViewDataBinding.inflateInternal with LayoutIds.story_slider and cast the result, so the
 * binding created for that layout id must be a StorySliderBinding.
 */
package ru.torbevik.stories.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import ru.torbevik.stories.binding.LayoutIds;
import ru.torbevik.feature.stories.presentation.slider.StorySliderViewModel;

public abstract class StorySliderBinding extends ViewDataBinding {
  public final ViewPager2 storyViewPager;

  /**
   * Null until setViewModel runs; getViewModel returns it as is.
   */
  protected StorySliderViewModel mViewModel;

  protected StorySliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout frameView, ViewPager2 storyViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyViewPager = storyViewPager;
  }

  /**
   * The layout binds no expression to it, so StorySliderBindingImpl only keeps it.
   */
  public abstract void setViewModel(StorySliderViewModel viewModel);

  public StorySliderViewModel getViewModel() {
    return mViewModel;
  }

  public static StorySliderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StorySliderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (StorySliderBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.story_slider, root, attachToRoot, component);
  }
}
