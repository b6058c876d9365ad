/*
 * Abstract binding for the audio bookmark save button layout. It holds the icon and the saving
 * progress bar, and its static inflate methods obtain the binding through inflateInternal. The
 * subclass constructor takes both views from the mapped bindings array, so callers reach them as
 * public final fields instead of looking them up. Both inflate overloads inflate the same layout
 * and differ only in which binding component they use.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Привязка кнопки сохранения закладки аудиокниги.
 *
 */
public abstract class BookAudioBookmarksItemSaveButtonBinding extends ViewDataBinding {
    /**
     * Image view at view id bookmark_save, index 1 in the binding array filled by the Impl
     * constructor.
     */
    public final AppCompatImageView icon;
    /**
     * Progress bar at view id bookmark_saving_in_progress, index 2 in the bindings array.
     */
    public final ProgressBar bookmarkSavingInProgress;

    /**
     * Views come in already resolved from the layout; this class only stores them and never
     * inflates by itself.
     */
    protected BookAudioBookmarksItemSaveButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView icon, ProgressBar bookmarkSavingInProgress) {
        // _localFieldCount is the number of observed fields, and the Impl passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.bookmarkSavingInProgress = bookmarkSavingInProgress;
    }

    public static BookAudioBookmarksItemSaveButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the globally set default binding component, so custom binding adapters registered
        // there apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static BookAudioBookmarksItemSaveButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // Always inflates book_audio_bookmarks_item_save_button; root may be null only when
        // attachToRoot is false.
        return inflateInternal(inflater, R.layout.book_audio_bookmarks_item_save_button, root, attachToRoot, bindingComponent);
    }
}
