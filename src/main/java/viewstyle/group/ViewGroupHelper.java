/*
 * Extends StyleApplier for view groups; its one override, getProxy, wraps getView() in a new
 * ViewGroupProxy on every call, so a proxy is never reused.
 */
package viewstyle.group;

import android.view.ViewGroup;

import style.applier.base.StyleApplier;
import style.applier.base.target.ViewGroupProxy;

/**
 * Styler of the view-group level of a view; the view-group attributes are left to the framework
 * (they are read by the view's own constructor), so this applies nothing more.
 */
public final class ViewGroupHelper extends StyleApplier<ViewGroupProxy, ViewGroup> {

    public ViewGroupHelper(ViewGroup view) {
        super(view);
    }

    @Override
    public ViewGroupProxy getProxy() {
        return new ViewGroupProxy(getView());
    }
}
