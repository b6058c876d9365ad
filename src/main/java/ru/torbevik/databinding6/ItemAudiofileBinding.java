/*
 * Declares the abstract binding for one audio file row. It holds the duration and title text views
 * that its subclass pulls from the inflated layout, and keeps the row's view model in a protected
 * field for the subclass to read. The static inflate helpers build the concrete binding from the
 * item_audiofile layout, and the shorter one forwards the default component.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.audiofiles.item.AudiofileItemViewModel;

/**
 * Base type for one audio file list row; views are exposed as public final fields.
 */
public abstract class ItemAudiofileBinding extends ViewDataBinding {


    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView title;

    /**
     * Written by the subclass's setViewModel and read during binding passes and clicks. It stays
     * null until a model is set.
     */
    protected AudiofileItemViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed sources, and the row
     * implementation passes 5. The two views arrive already cast from the subclass's slot array.
     */
    protected ItemAudiofileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView duration, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);

        this.duration = duration;
        this.title = title;

    }

    /**
     * Implementations decide which views the model drives.
     */
    public abstract void setViewModel(@Nullable AudiofileItemViewModel viewModel);

    @NonNull
    public static ItemAudiofileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAudiofileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates R.layout.item_audiofile; the result must be this binding type for the cast to
        // hold.
        return (ItemAudiofileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_audiofile, parent, attachToParent, component);
    }
}
