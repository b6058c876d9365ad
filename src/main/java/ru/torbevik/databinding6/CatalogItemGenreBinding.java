/*
 * Base binding for the genre catalog card; it forwards the binding component, the root and the
 * observed field count to ViewDataBinding, and its subclass supplies the four views from the
 * mapped bindings array.
 */
package ru.torbevik.databinding6;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the genre catalog item. The view arguments are accepted but not stored as
 * fields.
 */
public abstract class CatalogItemGenreBinding extends ViewDataBinding {

    protected CatalogItemGenreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView catalogItemGenreCount, AppCompatImageView catalogItemGenreImage, TextView catalogItemGenreName, ConstraintLayout catalogItemGenreRoot) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
