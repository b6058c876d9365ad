/*
 * Abstract binding for one niche list item: it holds the niche and listener variables that the
 * generated subclass pushes into its button, and inflate builds the item layout and returns its
 * binding through the data-binding mappers.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.favorite.niches.databinding.Layouts;
import ru.torbevik.niche.Niche;
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener;

public abstract class ItemFavoriteNicheBinding extends ViewDataBinding {

    /**
     * Both fields are written only through the abstract setters; the getters return the last
     * value, null before any set.
     */
    protected Niche mNiche;
    protected OnItemChangeListener mListener;

    protected ItemFavoriteNicheBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    /**
     * The implementation stores the niche and marks it dirty, so the button is updated on the next
     * binding pass.
     */
    public abstract void setNiche(Niche niche);

    public Niche getNiche() {
        return mNiche;
    }

    public abstract void setListener(OnItemChangeListener listener);

    public OnItemChangeListener getListener() {
        return mListener;
    }

    @NonNull
    public static ItemFavoriteNicheBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // Delegates with the default DataBindingComponent, null unless one was installed via
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFavoriteNicheBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.inflateInternal(
            inflater, Layouts.item_favorite_niche, root, attachToRoot,
            component
        );
    }
}
