/*
 * Holds the four views of a podcast list item as final public fields, which the generated subclass
 * fills from the inflated layout. The layout has no variables, so callers set content directly on
 * these views. The inflate methods go through the data binding runtime, which picks the subclass
 * registered for item_podcast_deprecated.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.ui.views.book.BookSubscriptionView;

/**
 * Base binding for a podcast list item that is inflated from item_podcast_deprecated.
 */
public abstract class ItemPodcastDeprecatedBinding extends ViewDataBinding {
  public final SelectableRoundedImageView podcastCover;
  public final TextView podcastEpisodesCount;
  public final BookSubscriptionView subscribeButton;
  public final TextView podcastTitle;

  /**
   * The arguments are assigned by position, so a subclass must pass the cover, episode count,
   * subscription view and title in exactly this order.
   */
  protected ItemPodcastDeprecatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelectableRoundedImageView podcastCover, TextView podcastEpisodesCount, BookSubscriptionView subscribeButton,
      TextView podcastTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podcastCover = podcastCover;
    this.podcastEpisodesCount = podcastEpisodesCount;
    this.subscribeButton = subscribeButton;
    this.podcastTitle = podcastTitle;
  }

  public static ItemPodcastDeprecatedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPodcastDeprecatedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Uses the layout mapper to choose the concrete subclass.
    return ViewDataBinding.<ItemPodcastDeprecatedBinding>inflateInternal(inflater, ru.torbevik.R.layout.item_podcast_deprecated, root, attachToRoot, component);
  }
}
