/*
 * Holds one view group, fixed at construction, and returns it as is; ViewGroupHelper.getProxy
 * builds a new one on every call.
 */
package style.applier.base.target;

import android.view.ViewGroup;

/**
 * The object a view-group style is applied through: the view group it holds.
 */
public final class ViewGroupProxy {

    private final ViewGroup viewGroup;

    public ViewGroupProxy(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }
}
