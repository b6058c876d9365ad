/*
 * Abstract base for the author layout's binding: it keeps the author model and the name and
 * book-count text views. Its inflate methods inflate ComponentLayouts.component_author and cast
 * the result to this type, and a concrete subclass implements setAuthor to fill the views.
 */
package ru.torbevik.ui.component.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.ui.component.AuthorView;
import ru.torbevik.ui.component.ComponentLayouts;

public abstract class ComponentAuthorBinding extends ViewDataBinding {

    /**
     * Null until setAuthor is called; getAuthor returns it exactly as stored.
     */
    protected AuthorView.Model mAuthor;


    public AuthorView.Model getAuthor() {

        return mAuthor;

    }

    protected ComponentAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bookCountView, TextView nameView, SelectableRoundedImageView photoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookCountView = bookCountView;
        this.nameView = nameView;
    }
    public final TextView bookCountView;
    public final TextView nameView;

    public abstract void setAuthor(AuthorView.Model author);

    /**
     * Convenience overload that passes DataBindingUtil's default component on to the four-argument
     * inflate.
     */
    public static ComponentAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ComponentAuthorBinding) inflateInternal(inflater, ComponentLayouts.component_author,root, attachToRoot, component);
    }

}
