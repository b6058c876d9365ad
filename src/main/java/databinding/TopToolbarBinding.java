// Generated-form view binding (no generator runs in this build).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import reader.ReaderPanelViewModel;
import ru.torbevik.R;

/**
 * View binding of res/layout/top_toolbar.xml (the form the binding generator writes): one field a
 * view with an id, and the panel view model the layout is bound to.
 */
public final class TopToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * contentView and toolbarView are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final TextView chapterNameView;

  @NonNull
  public final View bookmarkPageMarkerView;

  @NonNull
  public final ImageView bookmarkView;

  @NonNull
  public final ImageView switchToListeningButtonView;

  @NonNull
  public final ImageView firstToggleView;

  @NonNull
  public final ImageView secondToggleView;

  @NonNull
  public final ImageView colorModeView;

  /**
   * bind does not set this. It stays null until setViewModel, and the toolbar buttons have no
   * click listeners until then.
   */
  @Nullable
  private ReaderPanelViewModel viewModel;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private TopToolbarBinding(@NonNull FrameLayout rootView, @NonNull View contentView, @NonNull View toolbarView,
      @NonNull TextView chapterNameView, @NonNull View bookmarkPageMarkerView, @NonNull ImageView bookmarkView,
      @NonNull ImageView switchToListeningButtonView, @NonNull ImageView firstToggleView,
      @NonNull ImageView secondToggleView, @NonNull ImageView colorModeView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.toolbarView = toolbarView;
    this.chapterNameView = chapterNameView;
    this.bookmarkPageMarkerView = bookmarkPageMarkerView;
    this.bookmarkView = bookmarkView;
    this.switchToListeningButtonView = switchToListeningButtonView;
    this.firstToggleView = firstToggleView;
    this.secondToggleView = secondToggleView;
    this.colorModeView = colorModeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public ReaderPanelViewModel getViewModel() {
    return viewModel;
  }

  /** As the layout's click bindings do: the toolbar's buttons ask the panel's view model. */
  public void setViewModel(@Nullable ReaderPanelViewModel viewModel) {
    // A null model is stored but returns before touching listeners, so listeners set for an
    // earlier model stay attached.
    this.viewModel = viewModel;
    if (viewModel == null) return;
    // Each lambda captures this call's viewModel argument, not the field. A later setViewModel
    // call replaces these listeners rather than redirecting them.
    firstToggleView.setOnClickListener(v -> viewModel.requestNavigation());
    // The second toggle's value is read at click time and the opposite is sent: if it reads true,
    // setPageRotation(false) is called.
    secondToggleView.setOnClickListener(v -> viewModel.setPageRotation(!viewModel.getSecondToggle().getValue()));
    colorModeView.setOnClickListener(v -> viewModel.requestSettings());
    bookmarkView.setOnClickListener(v -> viewModel.requestBookmark());
  }

  @NonNull
  public static TopToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The parent only lends layout parameters, and
    // addView below attaches only when attachToParent is set.
    View root = inflater.inflate(R.layout.top_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopToolbarBinding bind(@NonNull View rootView) {
    // The nine ids are checked one after another. The first null goes to missing, which throws, so
    // its return value is never used and the remaining lookups do not run.
    int id = R.id.top_toolbar_content;
    View contentView = rootView.findViewById(id);
    if (contentView == null) return missing(rootView, id);
    id = R.id.top_toolbar;
    View toolbarView = rootView.findViewById(id);
    if (toolbarView == null) return missing(rootView, id);
    id = R.id.top_toolbar_chapter_name;
    TextView chapterNameView = rootView.findViewById(id);
    if (chapterNameView == null) return missing(rootView, id);
    id = R.id.top_toolbar_bookmark_page_marker;
    View bookmarkPageMarkerView = rootView.findViewById(id);
    if (bookmarkPageMarkerView == null) return missing(rootView, id);
    id = R.id.top_toolbar_bookmark;
    ImageView bookmarkView = rootView.findViewById(id);
    if (bookmarkView == null) return missing(rootView, id);
    id = R.id.top_toolbar_switch_to_listening;
    ImageView switchToListeningButtonView = rootView.findViewById(id);
    if (switchToListeningButtonView == null) return missing(rootView, id);
    id = R.id.top_toolbar_first_toggle;
    ImageView firstToggleView = rootView.findViewById(id);
    if (firstToggleView == null) return missing(rootView, id);
    id = R.id.top_toolbar_second_toggle;
    ImageView secondToggleView = rootView.findViewById(id);
    if (secondToggleView == null) return missing(rootView, id);
    id = R.id.top_toolbar_color_mode;
    ImageView colorModeView = rootView.findViewById(id);
    if (colorModeView == null) return missing(rootView, id);
    // All nine views were found; the cast requires the layout's root to be a FrameLayout.
    return new TopToolbarBinding((FrameLayout) rootView, contentView, toolbarView, chapterNameView,
        bookmarkPageMarkerView, bookmarkView, switchToListeningButtonView, firstToggleView, secondToggleView,
        colorModeView);
  }

  /**
   * Declared to return the binding so that bind can write return missing(...) on one line, but it
   * always throws, naming the id's resource.
   */
  private static TopToolbarBinding missing(View rootView, int id) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
