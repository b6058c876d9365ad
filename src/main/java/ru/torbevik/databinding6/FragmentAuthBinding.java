/*
 * Inflates the fragment_auth layout and ties it to a SignInViewModel through the AndroidX data
 * binding base class. Callers get an instance from inflate, which passes the layout id to
 * inflateInternal and casts the result. They then hand over the model with setViewModel, which has
 * no body here, so a concrete subclass decides how it reaches the views.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.auth.signin.SignInViewModel;
import ru.torbevik.ui.views.FacebookButton;
import ru.torbevik.ui.views.GoogleButton;
import ru.torbevik.ui.views.VkontakteButton;

public abstract class FragmentAuthBinding extends ViewDataBinding {

    // viewModel
    protected SignInViewModel viewModel;
    /**
     * It is final, so it is fixed at construction and cannot be swapped later.
     */
    public final View separatorView;

    protected FragmentAuthBinding(Object bindingComponent, View root, int localFieldCount
        , Button facebook
        , GoogleButton google
        , Button mail
        , Button signIn
        , FacebookButton instagram
        , VkontakteButton vkontakte
        , LinearLayout socialsLayout
        , TextView signInTitle
        , TextView signInSubTitle
        , View separatorView
        ) {
        // The base class takes the root view and the count of observed local fields before this
        // class assigns its own fields.
        super(bindingComponent, root, localFieldCount);
        this.separatorView = separatorView;
    }

    public abstract void setViewModel(SignInViewModel viewModel);


    // inflate
    public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if the binding that inflateInternal builds for this layout id is
        // a subclass of this type.
        return (FragmentAuthBinding)inflateInternal(inflater, R.layout.fragment_auth, root, attachToRoot, bindingComponent);
    }
}
