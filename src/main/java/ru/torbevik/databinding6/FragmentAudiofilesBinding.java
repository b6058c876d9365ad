/*
 * Declares the abstract binding for the audio files screen, keeping the root FrameLayout and the
 * RecyclerView as public final fields supplied by a subclass. Callers obtain an instance through
 * inflate, which passes the layout id to the data-binding runtime and casts the result, then hand
 * over a PlayerViewModel through setViewModel.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;

/**
 * Base binding for fragment_audiofiles, exposing its frame and recycler views; setViewModel
 * accepts a PlayerViewModel.
 */
public abstract class FragmentAudiofilesBinding extends ViewDataBinding {
  // views
  public final FrameLayout frameLayout;
  public final RecyclerView recycler;

  /**
   * Subclasses must pass the root first and the recycler second; both are stored unchanged.
   */
  protected FragmentAudiofilesBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout frameLayout
      , androidx.recyclerview.widget.RecyclerView recycler
      ) {
    super(_bindingComponent, _root, _localFieldCount
    );
    this.frameLayout = frameLayout;
    this.recycler = recycler;
  }

  /**
   * Delegates to the four-argument form with the default component that DataBindingUtil holds for
   * the application.
   */
  public static FragmentAudiofilesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentAudiofilesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds only while fragment_audiofiles resolves to a FragmentAudiofilesBinding subclass.
    return (FragmentAudiofilesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audiofiles, root, attachToRoot, component);
  }

  public abstract void setViewModel(PlayerViewModel ViewModel);

}
