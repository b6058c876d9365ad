package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for one audio bookmark row; the deleteButton argument is stored as bookmarkIcon.
 */
public abstract class ItemAudioBookmarkBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView positionView;
    public final AppCompatImageView bookmarkIcon;
    public final TextView timeView;

    protected ItemAudioBookmarkBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , TextView positionView
        , AppCompatImageView deleteButton
        , TextView timeView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.positionView = positionView;
        this.bookmarkIcon = deleteButton;
        this.timeView = timeView;
    }

    // inflate
    public static ItemAudioBookmarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAudioBookmarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on item_audio_bookmark being bound to this class.
        return (ItemAudioBookmarkBinding)inflateInternal(inflater, R.layout.item_audio_bookmark, root, attachToRoot, bindingComponent);
    }
}
