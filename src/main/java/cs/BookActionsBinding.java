/*
 * Finds the add button, the menu button and the progress bar in the book_actions layout and keeps
 * them in public final fields beside the FrameLayout root. inflate inflates the layout and passes
 * the root to bind. bind looks up the three ids and throws if any is absent, so a returned binding
 * always has all three views non-null.
 */
package cs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.torbevik.R;

/**
 * View binding of book_actions.xml (the addition control of BookActionsView): add button, menu
 * button and progress view.
 */
public final class BookActionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final ProgressBar progressView;

    private BookActionsBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton,
            @NonNull ImageView menuButton, @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.menuButton = menuButton;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only lends layout parameters. The view is added
        // below only when attachToParent is set, and then parent must not be null.
        View root = inflater.inflate(R.layout.book_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookActionsBinding bind(@NonNull View rootView) {
        ImageView addButton = rootView.findViewById(R.id.add_button);
        ImageView menuButton = rootView.findViewById(R.id.menu_button);
        ProgressBar progressView = rootView.findViewById(R.id.progress_view);
        // All three lookups run before this one check, so one exception covers any missing view;
        // its message uses the root's own resource id.
        if (addButton == null || menuButton == null || progressView == null) {
            throw new NullPointerException("Missing required view in book_actions: " + rootView.getResources().getResourceName(rootView.getId()));
        }
        // The cast throws ClassCastException when bind is handed a root that is not a FrameLayout.
        return new BookActionsBinding((FrameLayout) rootView, addButton, menuButton, progressView);
    }
}
