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
public abstract class PodcastEpisodeBinding extends ViewDataBinding {


    protected PodcastEpisodeBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.TextView duration
        , androidx.appcompat.widget.AppCompatImageView play
        , android.widget.LinearLayout rating
        , ru.torbevik.ui.component.FlexibleRatingBar ratingStars
        , android.widget.TextView ratingText
        , ru.torbevik.ui.views.book.BookSubscriptionView subscription
        , android.widget.TextView title
    ) {
        // The super call must come first. The field assignments follow it.
        super(_bindingComponent, _root, localFieldCount);
        this.duration = duration;
        this.play = play;
        this.ratingStars = ratingStars;
        this.ratingText = ratingText;
        this.subscription = subscription;
        this.title = title;
    }
    public final android.widget.TextView duration;
    public final androidx.appcompat.widget.AppCompatImageView play;
    public final ru.torbevik.ui.component.FlexibleRatingBar ratingStars;
    public final android.widget.TextView ratingText;
    public final ru.torbevik.ui.views.book.BookSubscriptionView subscription;
    public final android.widget.TextView title;

    /**
     * Inflates with the default component. When attachToParent is false, the parent supplies
     * layout params only.
     */
    public static PodcastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static PodcastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only while this layout id maps to a PodcastEpisodeBinding subclass.
        return (PodcastEpisodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_podcast_episode, parent, attachToParent, component);
    }

}
