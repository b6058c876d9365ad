// Generated-form view binding (no generator runs in this build).
package bindings;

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
 * View binding of res/layout/feature_view.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class FeatureViewBinding implements ViewBinding {
  /**
   * The root LinearLayout of the layout, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  private FeatureViewBinding(@NonNull LinearLayout rootView, @NonNull TextView emoji, @NonNull ImageView icon, @NonNull TextView description) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.icon = icon;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attaching, so the root's layout_ attributes take
    // no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params even though inflation never
    // attaches. addView then attaches only on request, so a null parent must come with false.
    View root = inflater.inflate(R.layout.feature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureViewBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // The three views are looked up in order: emoji, icon, description. The first one not found
    // ends the block with its id kept in id.
    missingId: {
      id = R.id.emoji;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout for this cast to succeed.
      return new FeatureViewBinding((LinearLayout) rootView, emoji, icon, description);
    }
    // The resource name, such as package:id/icon, makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
