/*
 * Abstract binding base that holds the toolbar and its frame container as public final views; a
 * subclass passes in views it has already found in the inflated layout, and the constructor stores
 * them once.
 */
package ru.torbevik.databinding6;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Toolbar with a frame container. toolbarTitle is accepted but kept in no field.
 */
public abstract class LayoutTransparentToolbarAndTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Toolbar toolbar;

    protected LayoutTransparentToolbarAndTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, Toolbar toolbar, TextView toolbarTitle
    ) {
        // The base class gets the root view and the count of observed fields before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
