/*
 * A concrete binding that shows a book series' name and a pluralized count of its books. setSeries
 * stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then snapshots and
 * clears the flags under the object lock and, when any of the bits in 0x3 is set, pushes the
 * series name and count text into the two views.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.ui.component.BookSeriesView;
import ru.torbevik.ui.component.ComponentConstants;
import ru.torbevik.ui.component.ComponentIds;
import ru.torbevik.ui.component.ComponentStringIds;

public class ComponentBookSeriesBindingImpl extends ComponentBookSeriesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 of the four-slot bindings array is found through the photo view's id; slots 0, 1
        // and 2 hold the root ConstraintLayout, the name view and the book-count view, as the
        // constructor casts them.
        sViewsWithIds.put(ComponentIds.photoView, 3);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1L, but the constructor ends with invalidateAll, which sets it to 2, the
     * full-invalidate bit. setSeries then ORs in 0x1.
     */
    private long mDirtyFlags = -1L;
    public ComponentBookSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4
                , sIncludes, sViewsWithIds));
    }

    private ComponentBookSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (SelectableRoundedImageView) bindings[3]
        );
        this.bookCountView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) { return true; }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field-change callbacks
        // never request a rebind.
        return false;
    }

    @Override
    public void setSeries(BookSeriesView.Model series) {
        this.mSeries = series;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ComponentConstants.DEFAULT_LIMIT);

        super.requestRebind();
    }

    /**
     * The only variable of this layout is series, whose BR id is ComponentConstants.DEFAULT_LIMIT (the
     * same id the setter notifies).
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ComponentConstants.DEFAULT_LIMIT == variableId) {
            setSeries((BookSeriesView.Model) variable);
            return true;
        }
        // Ids other than the series variable are not handled here, and returning false signals
        // that to the caller.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a setSeries arriving mid-pass re-marks the binding as
            // dirty and schedules another pass instead of being dropped.
            this.mDirtyFlags = 0L;
        }
        BookSeriesView.Model series = mSeries;
        int seriesBooksCount = 0;
        String seriesName = null;
        String bookCountViewAndroidAppAppStringsStringNBook = null;
        // A null series leaves the name null and the count 0, so the zero plural form is used. A
        // series with 1 book calls getQuantityString(n_books, 1, 1), which picks the form for 1
        // and formats it with 1.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (series != null) {
                seriesName = series.getName();
                seriesBooksCount = series.getBooksCount();
            }
            int bindingAdapterInt = seriesBooksCount;

            bookCountView.getResources().getQuantityString(ComponentStringIds.n_books, bindingAdapterInt, bindingAdapterInt);


            bookCountViewAndroidAppAppStringsStringNBook = bookCountView.getResources().getQuantityString(ComponentStringIds.n_books, bindingAdapterInt, bindingAdapterInt);
        }
        // Both views are written whenever either bit is set, even when only the full-invalidate
        // bit 0x2 triggered the pass.
        if ((dirtyFlags & 0x3L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCountView, bookCountViewAndroidAppAppStringsStringNBook);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, seriesName);
        }
    }

}
