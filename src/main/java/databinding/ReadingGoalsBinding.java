// Generated-form view binding (no generator runs in this build).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import ru.torbevik.presentation.component.ReadingGoalsWidget;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.torbevik.R;

/**
 * View binding of res/layout/reading_goals.xml (the form the view-binding generator writes): one field a view with an id.
 */
public final class ReadingGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout readingGoalWidgetContainer;

  @NonNull
  public final ReadingGoalsWidget readingGoalWidget;

  @NonNull
  public final ReadingGoalsWidget readingGoalWidgetLower;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ReadingGoalsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout readingGoalWidgetContainer, @NonNull ReadingGoalsWidget readingGoalWidget, @NonNull ReadingGoalsWidget readingGoalWidgetLower) {
    this.rootView = rootView;
    this.readingGoalWidgetContainer = readingGoalWidgetContainer;
    this.readingGoalWidget = readingGoalWidget;
    this.readingGoalWidgetLower = readingGoalWidgetLower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingGoalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only supplies layout parameters, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.reading_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingGoalsBinding bind(@NonNull View rootView) {
    // The ids of the views; a missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the code after the block names exactly that view. Lookups run in declaration
    // order, so the first missing one is reported: if both the container and the lower widget are
    // absent, the container's name appears and the later lookups never run.
    missingId: {
      id = R.id.reading_goal_widget_container;
      FrameLayout readingGoalWidgetContainer = rootView.findViewById(id);
      if (readingGoalWidgetContainer == null) {
        break missingId;
      }

      id = R.id.reading_goal_widget;
      ReadingGoalsWidget readingGoalWidget = rootView.findViewById(id);
      if (readingGoalWidget == null) {
        break missingId;
      }

      id = R.id.reading_goal_widget_lower;
      ReadingGoalsWidget readingGoalWidgetLower = rootView.findViewById(id);
      if (readingGoalWidgetLower == null) {
        break missingId;
      }

      // Reached only when all three views were found; returning here skips the throw after the
      // block.
      return new ReadingGoalsBinding((LinearLayout) rootView, readingGoalWidgetContainer, readingGoalWidget, readingGoalWidgetLower);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
