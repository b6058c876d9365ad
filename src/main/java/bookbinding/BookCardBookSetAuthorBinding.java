// Generated-form view binding (no generator runs in this build).
package bookbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import ru.torbevik.ui.views.book.BookSetAuthorView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.torbevik.R;

/**
 * View binding of res/layout/book_card_book_set_author.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class BookCardBookSetAuthorBinding implements ViewBinding {
  /**
   * The layout's root FrameLayout, which getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BookSetAuthorView author;

  private BookCardBookSetAuthorBinding(@NonNull FrameLayout rootView, @NonNull BookSetAuthorView author) {
    this.rootView = rootView;
    this.author = author;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCardBookSetAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes take no effect and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCardBookSetAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent only shape the root's layout params. Attaching happens
    // below, on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_card_book_set_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCardBookSetAuthorBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // The one required view is the author view; if the layout lacks it, the break skips to the
    // error with id still set.
    missingId: {
      id = R.id.author;
      BookSetAuthorView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new BookCardBookSetAuthorBinding((FrameLayout) rootView, author);
    }
    // Turns the id into a name such as package:id/author for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
