// Generated-form view binding (no generator runs in this build).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import ru.torbevik.R;

/**
 * View binding of res/layout/view_popular_magazine.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class ViewPopularMagazineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final ImageView blurShadow;

  /**
   * A Material ShapeableImageView. If the view under that id is of another class, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView cover;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ViewPopularMagazineBinding(@NonNull FrameLayout rootView, @NonNull ImageView blurBackground, @NonNull ImageView blurShadow, @NonNull ShapeableImageView cover) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.blurShadow = blurShadow;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopularMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopularMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching, so the parent only supplies layout
    // parameters; addView below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.view_popular_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopularMagazineBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // Lookups run in the order background, shadow, cover, and each miss breaks out with id naming
    // that view. If the shadow and the cover are both missing, the shadow is reported and the
    // cover is never looked up.
    missingId: {
      id = R.id.blurBackground;
      ImageView blurBackground = rootView.findViewById(id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.blurShadow;
      ImageView blurShadow = rootView.findViewById(id);
      if (blurShadow == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a FrameLayout for this
      // cast.
      return new ViewPopularMagazineBinding((FrameLayout) rootView, blurBackground, blurShadow, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the missing id's resource name in package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
