/*
 * Navigates by replacing the fragment in one container and adding each replacement to the
 * FragmentManager back stack. On each back-stack change it re-reads the container's fragment into
 * currentFragment. push uses that field to skip re-pushing the same instance, and onResume uses it
 * to decide whether to create the root fragment. onResume and onPause toggle a flag that popAll
 * requires. saveState and restoreState carry the container id and root fragment id across
 * recreation.
 */
package ru.torbevik.navigation2;

import timber.log.Timber;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.ui.activities.base.ActivityBase;

public abstract class StackNavigator extends FragmentNavigator implements FragmentManager.OnBackStackChangedListener
{

    /**
     * Prefix for the saved-state keys and for the back-stack name of the root entry.
     */
    public static final String TAG = "c";

    private static final String START_TAG = TAG + ".start";

    private static final String FRAME_ID_KEY = TAG + ".FRAME_ID";

    private static final String START_ID_KEY = TAG + "START_ID";

    protected int containerId = -1;

    /**
     * instanceId of the root fragment created in onResume, stored by saveState; -1 until a root is
     * created.
     */
    protected int currentFragmentId = -1;

    /**
     * True from onResume until onPause; popAll does nothing while it is false.
     */
    private boolean resumed;

    /**
     * currentFragment becomes null when the container is empty or holds a fragment that is not a
     * BaseDialogFragment.
     */
    private void syncCurrentFragment() {
        Fragment fragment = fragmentManager.findFragmentById(containerId);
        if (fragment instanceof BaseDialogFragment) {
            currentFragment = (BaseDialogFragment) fragment;
        } else {
            currentFragment = null;
        }
    }


    private void replaceFragment(int containerId, BaseDialogFragment dialogFragment, String name) {

        // Once the activity is finishing, the navigation request is dropped without a transaction.
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        // commit throws if the FragmentManager has already saved its state; the exception is
        // logged and this navigation is skipped.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, dialogFragment);
            // The root is added to the back stack too, so the stack holds one entry per fragment
            // shown, root included.
            transaction.addToBackStack(name);
            transaction.commit();
        } catch (Exception e) {
            Timber.e(new Exception("Can't do fragment transaction", e));
        }

    }

    private void logState() {
        int backstackEntryCount = fragmentManager.getBackStackEntryCount();
        String currentTag = currentFragment != null ? currentFragment.toString() : "NONE";
        String currentIdStr = currentFragment != null ? currentFragment.instanceId + "" : "NONE";
        Timber.d("#STATE:[count=%d, current[#%s] =  %s]", backstackEntryCount,
                currentIdStr, currentTag);
    }

    @Override
    public void onBackStackChanged() {
        syncCurrentFragment();
        logState();
    }

    public StackNavigator(ActivityBase activity, int containerId) {
        super(activity);
        this.containerId = containerId;
        // Registers for back-stack changes; a subclass may remove and re-add itself so the
        // callback is delivered once.
        fragmentManager.addOnBackStackChangedListener(this);
    }

    @Override
    public boolean isAtRoot() {
        // Since the root is itself an entry, a count of 1 means only the root is shown; popping it
        // would empty the container, so fewer than 2 counts as the root.
        return fragmentManager.getBackStackEntryCount() < 2;
    }

    @Override
    public void popBack() {
        Timber.d("#POP");
        fragmentManager.popBackStack();
    }

    protected boolean isCurrent(BaseDialogFragment dialogFragment) {
        // Sameness is decided by instanceId, not object identity, so a different object with the
        // same id is treated as current.
        return currentFragment != null && currentFragment.instanceId == dialogFragment.instanceId;
    }

    public void push(final BaseDialogFragment dialogFragment) {
        if (isCurrent(dialogFragment)) {
            Timber.d("#PUSH canceled due to fragment equality");
            return;
        }
        Timber.d("#PUSH: #" + dialogFragment.instanceId + ",fr=" + dialogFragment);
        // A null back-stack name marks an ordinary entry; only the root entry carries START_TAG.
        replaceFragment(containerId, dialogFragment, null);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // containerId falls back to 0 when FRAME_ID_KEY is absent, while the root id falls
            // back to -1.
            containerId = savedInstanceState.getInt(FRAME_ID_KEY);
            currentFragmentId = savedInstanceState.getInt(START_ID_KEY, -1);
        }
    }

    public void saveState(Bundle savedInstacieState) {
        savedInstacieState.putInt(FRAME_ID_KEY, containerId);
        savedInstacieState.putInt(START_ID_KEY, currentFragmentId);
    }

    public void onPause() {
        resumed = false;
    }

    public void popAll() {
        // Runs only while resumed. It pops synchronously once per entry counted beforehand, so the
        // root entry goes too, then re-reads the now-empty container.
        if (resumed) {
            int count = fragmentManager.getBackStackEntryCount();
            Timber.d("POPALL: all=%s", count);

            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStackImmediate();
            }

            syncCurrentFragment();
            logState();
        }
    }

    public void onResume() {
        Timber.d("#resume");
        resumed = true;
        syncCurrentFragment();
        // An empty container after resuming means there is nothing to restore, so a root fragment
        // is created and its id kept for saveState.
        if (currentFragment == null) {
            this.currentFragment = this.createFragment();
            this.currentFragmentId = currentFragment.instanceId;
            replaceFragment(this.containerId, this.currentFragment, START_TAG);
        }
        logState();
    }
}
