// Generated-form view binding (no generator runs in this build).
package uibinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.torbevik.uikit.master.component.button.KitButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.torbevik.R;

/**
 * View binding of res/layout/preview_subscribe_panel.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class PreviewSubscribePanelBinding implements ViewBinding {
  /**
   * The root, which bind casts to LinearLayout, so a layout whose root is anything else fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final KitButton ctaButton;

  /**
   * Private: instances come only from bind, once all three views are found.
   */
  private PreviewSubscribePanelBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull KitButton ctaButton) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewSubscribePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes give it no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSubscribePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets layout params for it, but attaching is always
    // left to the step below.
    View root = inflater.inflate(R.layout.preview_subscribe_panel, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSubscribePanelBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.cta_button;
      KitButton ctaButton = rootView.findViewById(id);
      if (ctaButton == null) {
        break missingId;
      }

      // Reached only when all three views exist.
      return new PreviewSubscribePanelBinding((LinearLayout) rootView, title, description, ctaButton);
    }
    // If description is absent, id still holds R.id.description, so the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
