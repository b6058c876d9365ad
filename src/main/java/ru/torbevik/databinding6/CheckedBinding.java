package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with one boolean variable and no views kept as fields.
 */
public abstract class CheckedBinding extends ViewDataBinding {

    // variables
    protected boolean checked;

    protected CheckedBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setChecked(boolean checked);


}
