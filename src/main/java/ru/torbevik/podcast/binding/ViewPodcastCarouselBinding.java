/*
 * Typed holder for the podcast carousel layout, exposing a title, a link text and a RecyclerView
 * as public final fields set once in the constructor. inflate supplies the default binding
 * component, and inflateInternal has ViewDataBinding inflate the layout and cast the result to
 * this type.
 */
package ru.torbevik.podcast.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.podcast.databinding.LayoutIds;

public abstract class ViewPodcastCarouselBinding extends ViewDataBinding {

    public final AppCompatTextView link;

    public final RecyclerView recyclerView;

    public final AppCompatTextView title;

    /**
     * The root view goes only to the base class; a subclass keeps its own reference if it needs
     * one.
     */
    protected ViewPodcastCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView link, RecyclerView recyclerView, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.link = link;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public static ViewPodcastCarouselBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated views are also added to root.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPodcastCarouselBinding inflateInternal(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding made for this layout is of another
        // type.
        return (ViewPodcastCarouselBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_podcast_carousel, root, attachToRoot, bindingComponent);
    }
}
