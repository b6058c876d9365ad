/*
 * View binding for the stub layout. inflate always inflates detached, then bind looks up both
 * buttons by id and fails at once if either is missing. The root must be a FrameLayout, or the
 * cast in bind throws.
 */
package ru.torbevik.feature.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.torbevik.R;

/**
 * View binding of layout view_podcasts_my_books_stub (the stub shown for podcasts in my books).
 */
public final class ViewPodcastsMyBooksStubBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button allButton;

    @NonNull
    public final Button moveButton;

    private ViewPodcastsMyBooksStubBinding(@NonNull FrameLayout rootView, @NonNull Button allButton,
            @NonNull Button moveButton) {
        this.rootView = rootView;
        this.allButton = allButton;
        this.moveButton = moveButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPodcastsMyBooksStubBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params from XML are not applied, and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPodcastsMyBooksStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout's root and not the parent.
        View root = inflater.inflate(R.layout.view_podcasts_my_books_stub, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPodcastsMyBooksStubBinding bind(@NonNull View rootView) {
        Button allButton = rootView.findViewById(R.id.all_button);
        Button moveButton = rootView.findViewById(R.id.move_button);
        // A missing button throws an exception naming the layout, rather than leaving a null
        // field.
        if (allButton == null || moveButton == null) {
            throw new NullPointerException("Missing required view in view_podcasts_my_books_stub");
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ViewPodcastsMyBooksStubBinding((FrameLayout) rootView, allButton, moveButton);
    }
}
