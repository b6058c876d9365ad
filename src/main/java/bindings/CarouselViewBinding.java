// Generated-form view binding (no generator runs in this build).
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.torbevik.R;

/**
 * View binding of res/layout/carousel_view.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class CarouselViewBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout and getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  private CarouselViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build the root's layout
    // params. Adding happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselViewBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // A break out of this block leaves id holding the id just looked up, so the error names
    // exactly the view that was not found.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast fails when the layout's root is not a LinearLayout.
      return new CarouselViewBinding((LinearLayout) rootView, title, list);
    }
    // getResourceName gives the full name, such as package:id/list for the list view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
