/*
 * Abstract ViewDataBinding subclass that only passes its constructor arguments to the data binding
 * base class.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase extends ViewDataBinding {

    protected BindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
