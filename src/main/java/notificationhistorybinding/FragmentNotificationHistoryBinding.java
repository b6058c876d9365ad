/*
 * Binding for a layout with no variables: construction maps only the root view, tags it with this
 * binding and queues a bind, and each later bind only clears the dirty flag.
 */
package notificationhistorybinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_notification_history; the layout binds no variables and no code reads its views.
 */
public class FragmentNotificationHistoryBinding extends ViewDataBinding {

    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentNotificationHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Null include and id tables with a count of 1 leave the root as the only mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentNotificationHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is declined with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; a bind only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
