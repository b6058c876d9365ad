/*
 * Declares the abstract base for a binding whose only state is the checked flag; the subclass
 * implements setChecked to store it and schedule a rebind.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with one boolean variable and no views kept as fields.
 */
public abstract class PlayerMiniLoadingBinding extends ViewDataBinding {

    // variables
    protected boolean checked;

    protected PlayerMiniLoadingBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setChecked(boolean checked);


}
