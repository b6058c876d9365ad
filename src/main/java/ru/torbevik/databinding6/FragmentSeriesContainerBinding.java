/*
 * Declares the binding for the series container layout. The constructor fixes the two views in
 * final fields, and the static inflate methods create an instance by inflating that layout.
 * Callers normally use the three-argument inflate, which supplies the library's default binding
 * component and forwards to the four-argument form.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for the fragment_series_container layout. It exposes a container view and a status view.
 */
public abstract class FragmentSeriesContainerBinding extends ViewDataBinding {


    protected FragmentSeriesContainerBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.FrameLayout container
        , ru.torbevik.ui.views.StatusView status
    ) {
        // The base class must be built before the final fields can be assigned.
        super(_bindingComponent, _root, localFieldCount);
        this.container = container;
        this.status = status;
    }
    /**
     * Assigned once in the constructor; the subclass passes the view it finds under the container
     * id.
     */
    public final android.widget.FrameLayout container;
    public final ru.torbevik.ui.views.StatusView status;

    /**
     * Delegates using the default binding component.
     */
    public static FragmentSeriesContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static FragmentSeriesContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast relies on this layout id producing a FragmentSeriesContainerBinding subclass.
        return (FragmentSeriesContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_series_container, parent, attachToParent, component);
    }

}
