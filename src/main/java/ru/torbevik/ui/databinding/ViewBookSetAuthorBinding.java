// Generated-form view binding (no generator runs in this build).
package ru.torbevik.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.torbevik.R;

/**
 * View binding of res/layout/view_book_set_author.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class ViewBookSetAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  private ViewBookSetAuthorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookSetAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookSetAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so root is the layout's own LinearLayout rather than
    // the parent. The parent only supplies layout parameters, and attaching happens on the next
    // line.
    View root = inflater.inflate(R.layout.view_book_set_author, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookSetAuthorBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // missing view, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      // Example: with image_view present and name_text absent, the break leaves id as
      // R.id.name_text, and the message ends with that ID's resource name.
      if (nameText == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ViewBookSetAuthorBinding((LinearLayout) rootView, imageView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
