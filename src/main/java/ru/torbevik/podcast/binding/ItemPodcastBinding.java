/*
 * Declares the typed handle for the podcast list item, keeping its cover image, episodes count,
 * identity view and title as fields. inflate takes DataBindingUtil's default component and passes
 * it to inflateInternal, which inflates LayoutIds.item_podcast through ViewDataBinding and casts
 * the result. ItemPodcastBindingImpl supplies the views to the protected constructor.
 */
package ru.torbevik.podcast.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.podcast.databinding.LayoutIds;
import ru.torbevik.identity.subscription.presentation.view.IdentityTypeView;

/**
 * Binding for the podcast list item layout; the four view fields are final and set once at
 * inflation.
 */
public abstract class ItemPodcastBinding extends ViewDataBinding {

    public final SelectableRoundedImageView cover;

    public final TextView episodesCount;

    public final IdentityTypeView identity;

    public final TextView title;

    /**
     * The subclass passes views here in cover, episodes count, identity, title order, taken from
     * slots 1, 4, 3 and 2 of its array.
     */
    protected ItemPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SelectableRoundedImageView cover, TextView episodesCount, IdentityTypeView identity,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.episodesCount = episodesCount;
        this.identity = identity;
        this.title = title;
    }

    /**
     * Inflates the layout with the default binding component; attachToRoot has the usual
     * LayoutInflater meaning.
     */
    public static ItemPodcastBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; inflate is the usual entry and calls this with the
     * default one.
     */
    @Deprecated
    public static ItemPodcastBinding inflateInternal(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource maps to an ItemPodcastBinding subclass.
        return (ItemPodcastBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_podcast, root, attachToRoot, bindingComponent);
    }
}
