/*
 * Abstract navigation base that holds the activity, its support FragmentManager and the fragment
 * currently shown. Subclasses decide what counts as the root, how to pop and which fragment to
 * create. onBack pops only when not at the root, so pressing back at the root does nothing here.
 */
package ru.torbevik.navigation2;

import timber.log.Timber;
import androidx.fragment.app.FragmentManager;

import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.ui.activities.base.ActivityBase;

public abstract class FragmentNavigator
{

    protected FragmentManager fragmentManager;

    /**
     * Assigned by subclasses; this class only reads it.
     */
    protected BaseDialogFragment currentFragment;

    protected ActivityBase activity;




    public FragmentNavigator(ActivityBase activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public BaseDialogFragment getCurrentFragment() {
        return currentFragment;
    }

    public void onBack()
    {
        Timber.d("onBack: %s", isAtRoot());
        if (!isAtRoot())
        {
            popBack();
        }
    }

    public abstract boolean isAtRoot();

    public abstract void popBack();

    public abstract BaseDialogFragment createFragment();

}
