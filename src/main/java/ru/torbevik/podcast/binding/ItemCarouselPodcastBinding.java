/*
 * Gives code a typed handle on the carousel podcast item: the abstract binding holds the
 * description, identity type, image and title views, and its static methods turn the layout
 * resource into a binding. inflate fetches DataBindingUtil's default component and passes it to
 * inflateInternal, which has ViewDataBinding inflate LayoutIds.item_carousel_podcast and casts the
 * result. ItemCarouselPodcastBindingImpl fills the four fields through the protected constructor.
 */
package ru.torbevik.podcast.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.podcast.databinding.LayoutIds;
import ru.torbevik.identity.subscription.presentation.view.IdentityTypeView;

/**
 * Binding for the carousel podcast item layout; the four view fields are final and set once from
 * the views found at inflation.
 */
public abstract class ItemCarouselPodcastBinding extends ViewDataBinding {

    public final AppCompatTextView description;

    public final IdentityTypeView identityType;

    public final AppCompatImageView imageView;

    public final AppCompatTextView title;

    /**
     * Parameter order here is description, identity type, image, title; the subclass reads its
     * views array in this order, so the two must change together.
     */
    protected ItemCarouselPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView description, IdentityTypeView identityType, AppCompatImageView imageView,
            AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.identityType = identityType;
        this.imageView = imageView;
        this.title = title;
    }

    /**
     * Inflates the layout with the default binding component; attachToRoot has the usual
     * LayoutInflater meaning.
     */
    public static ItemCarouselPodcastBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Callers with their own binding component use this overload directly; inflate funnels through
     * it with the default one.
     */
    @Deprecated
    public static ItemCarouselPodcastBinding inflateInternal(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource maps to an ItemCarouselPodcastBinding
        // subclass.
        return (ItemCarouselPodcastBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_carousel_podcast, root, attachToRoot, bindingComponent);
    }
}
