/*
 * Stack navigator for an activity's fragment container, with the dashboard fragment as the root
 * screen. On each back-stack change it tells an optional listener which fragment is now shown,
 * after the base class has re-read that fragment. When constructed, it restores the container id
 * and root id saved in a bundle.
 */
package ru.torbevik.navigation2;

import android.os.Bundle;

import ru.torbevik.dashboard.DashboardFragment;
import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.ui.activities.base.ActivityBase;

public class DefaultNavigator extends StackNavigator
{

    public static interface OnFragmentChangedListener
    {
        void onFragmentChanged(final BaseDialogFragment fragment);
    }

    private OnFragmentChangedListener listener;

    public void setListener(OnFragmentChangedListener listener) {
        this.listener = listener;
    }

    public DefaultNavigator(ActivityBase activity, int containerId, Bundle bundle) {
        super(activity, containerId);
        // A non-null bundle overrides the containerId argument with the saved value; if the key is
        // missing, getInt yields 0.
        init(activity, containerId, bundle);
    }

    /**
     * Repeats the fields set by the super constructor and ensures this is registered as a
     * back-stack listener only once, so each change is delivered once.
     */
    private void init(ActivityBase activity, int frameId, Bundle bundle) {
        this.activity = activity;
        this.containerId = frameId;
        this.fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.removeOnBackStackChangedListener(this);
        fragmentManager.addOnBackStackChangedListener(this);
        restoreState(bundle);
    }

    @Override
    public void onBackStackChanged() {
        // The super call must run first because it refreshes currentFragment; otherwise the
        // listener would receive the previous fragment.
        super.onBackStackChanged();
        if (listener != null)
        {
            listener.onFragmentChanged(getCurrentFragment());
        }
    }

    @Override
    public BaseDialogFragment createFragment() {
        // Called by onResume when the container is empty, to supply the root fragment.
        return DashboardFragment.DashboardFragmentFactory.create();
    }
}
