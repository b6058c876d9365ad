/*
 * Inflates the item_audio_bookmark row layout. It exposes the chapter title, creation date, icon
 * and offset text views as final fields. No model is bound here, so the caller writes each
 * bookmark's values into these views itself.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public abstract class ItemAudioBookmarkBinding extends ViewDataBinding {

    public final TextView bookmarkChapterTitle;
    public final TextView bookmarkCreationDate;
    public final AppCompatImageView bookmarkIcon;
    /**
     * This field holds the text view for the bookmark's time offset from the chapter start.
     */
    public final TextView bookmarkTimeFromChapterStart;

    protected ItemAudioBookmarkBinding(Object bindingComponent, View root, int localFieldCount
        , TextView bookmarkChapterTitle
        , TextView bookmarkCreationDate
        , AppCompatImageView deleteButton
        , TextView bookmarkTimeFromChapterStart
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarkChapterTitle = bookmarkChapterTitle;
        this.bookmarkCreationDate = bookmarkCreationDate;
        // The view received as the deleteButton argument is exposed under the name bookmarkIcon.
        this.bookmarkIcon = deleteButton;
        this.bookmarkTimeFromChapterStart = bookmarkTimeFromChapterStart;
    }

    // inflate
    public static ItemAudioBookmarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the DataBindingUtil default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAudioBookmarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id is fixed, so this factory always inflates the bookmark row.
        return (ItemAudioBookmarkBinding)inflateInternal(inflater, R.layout.item_audio_bookmark, root, attachToRoot, bindingComponent);
    }
}
