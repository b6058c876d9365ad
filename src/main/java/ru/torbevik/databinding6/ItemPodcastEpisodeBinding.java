/*
 * Base binding for a podcast episode row. The generated subclass looks up the views and passes
 * them to the constructor, which stores six of them as final public fields for callers to fill in.
 * The inflate overloads resolve item_podcast_episode through the data binding runtime, and the
 * three-argument form supplies the default component.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for the item_podcast_episode layout. The rating row is passed to the constructor but not
 * kept as a field.
 */
public abstract class ItemPodcastEpisodeBinding extends ViewDataBinding {


    protected ItemPodcastEpisodeBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.TextView episodeDuration
        , androidx.appcompat.widget.AppCompatImageView episodePlay
        , android.widget.LinearLayout rating
        , ru.torbevik.ui.component.FlexibleRatingBar episodeRatingStars
        , android.widget.TextView episodeRatingText
        , ru.torbevik.ui.views.book.BookSubscriptionView subscription
        , android.widget.TextView episodeTitle
    ) {
        // The super call must come first. The field assignments follow it.
        super(_bindingComponent, _root, localFieldCount);
        this.episodeDuration = episodeDuration;
        this.episodePlay = episodePlay;
        this.episodeRatingStars = episodeRatingStars;
        this.episodeRatingText = episodeRatingText;
        this.subscription = subscription;
        this.episodeTitle = episodeTitle;
    }
    /**
     * These fields are declared after the constructor but are still final, so the constructor must
     * assign each exactly once. No binding expression touches these views, so all their content
     * has to be set by the code that holds the binding.
     */
    public final android.widget.TextView episodeDuration;
    public final androidx.appcompat.widget.AppCompatImageView episodePlay;
    public final ru.torbevik.ui.component.FlexibleRatingBar episodeRatingStars;
    public final android.widget.TextView episodeRatingText;
    public final ru.torbevik.ui.views.book.BookSubscriptionView subscription;
    public final android.widget.TextView episodeTitle;

    /**
     * Inflates with the default component. When attachToParent is false, the parent supplies
     * layout params only.
     */
    public static ItemPodcastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload carries out the inflation itself, and the three-argument overload delegates to
     * it.
     */
    @Deprecated public static ItemPodcastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only while this layout id maps to an ItemPodcastEpisodeBinding subclass.
        return (ItemPodcastEpisodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_podcast_episode, parent, attachToParent, component);
    }

}
