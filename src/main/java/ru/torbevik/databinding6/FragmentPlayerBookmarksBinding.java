/*
 * Defines the abstract bookmarks binding, with two public view fields that the constructor sets
 * once and static inflate methods that turn the fragment_player_bookmarks layout into a binding
 * object. The three-argument inflate only supplies the default component and hands off to the
 * four-argument form, so every inflation goes through inflateInternal.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the player bookmarks layout; subclasses fill the container and list fields.
 */
public abstract class FragmentPlayerBookmarksBinding extends ViewDataBinding {

  public final android.widget.FrameLayout audioBookmarksEmptyState;

  public final androidx.recyclerview.widget.RecyclerView bookmarksList;

  /**
   * The component, root and local field count go straight to ViewDataBinding before the two views
   * are stored as given. A null argument stays null in its public field.
   */
  protected FragmentPlayerBookmarksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout audioBookmarksEmptyState,
      androidx.recyclerview.widget.RecyclerView bookmarksList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBookmarksEmptyState = audioBookmarksEmptyState;
    this.bookmarksList = bookmarksList;
  }

  public static FragmentPlayerBookmarksBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerBookmarksBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Always inflates fragment_player_bookmarks; a subclass bound to another layout fails the cast
    // here.
    return (FragmentPlayerBookmarksBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.fragment_player_bookmarks, root, attachToRoot, component);
  }
}
