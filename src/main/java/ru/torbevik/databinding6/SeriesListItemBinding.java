/*
 * Gives typed access to a series list row's rounded image, name text and count text. The static
 * inflate methods inflate R.layout.series_list_item, with the three-argument form passing the
 * default component to the four-argument one. No model setter is declared here.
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

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.R;

public abstract class SeriesListItemBinding extends ViewDataBinding {


    @NonNull
    public final SelectableRoundedImageView seriesImage;

    @NonNull
    public final TextView seriesName;

    @NonNull
    public final TextView seriesCount;

    /**
     * The parameters come in the order count, image, name, which differs from the field order;
     * each is assigned by name, so the views are not swapped.
     */
    protected SeriesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView seriesCount, SelectableRoundedImageView seriesImage, TextView seriesName) {
        super(_bindingComponent, _root, _localFieldCount);

        this.seriesCount = seriesCount;
        this.seriesImage = seriesImage;
        this.seriesName = seriesName;

    }

    @NonNull
    public static SeriesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeriesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The result is cast from ViewDataBinding, and the cast throws ClassCastException if the
        // layout maps to another binding type.
        return (SeriesListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.series_list_item, parent, attachToParent, component);
    }
}
