/*
 * Abstract base for the trial panel binding. The constructor keeps only the ConstraintLayout
 * argument, as the public root field, and forwards the component, root view and field count to
 * ViewDataBinding. In the implementation, that argument is slot 0 of the mapBindings array, which
 * is the layout root.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.ui.component.ButtonView;

/**
 * Binding for the button layout; of the views passed in, only the inner constraint layout is
 * stored.
 */
public abstract class ComponentMobileOperatorTrialPanelBinding extends ViewDataBinding {
  /**
   * The button root, label, icon and both text views are accepted but dropped.
   */
  protected ComponentMobileOperatorTrialPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ButtonView buttonRoot, TextView labelView, AppCompatImageView iconView,
      TextView firstTextView, TextView secondTextView, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
  public final ConstraintLayout root;
}
