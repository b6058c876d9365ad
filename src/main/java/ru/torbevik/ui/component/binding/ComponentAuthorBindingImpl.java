/*
 * A concrete binding that shows an author's name and a pluralized book count. setAuthor stores the
 * model, marks a dirty bit and requests a rebind. executeBindings later takes and clears the dirty
 * flags under the object lock, and if the author bit or the full-invalidate bit is set, it writes
 * both text views from the current model.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.ui.component.AuthorView;
import ru.torbevik.ui.component.ComponentConstants;
import ru.torbevik.ui.component.ComponentIds;
import ru.torbevik.ui.component.ComponentStringIds;

public class ComponentAuthorBindingImpl extends ComponentAuthorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the photo view's id to slot 3 of the four-slot array that mapBindings fills; slot 0 is
     * the root ConstraintLayout, slot 1 the name view and slot 2 the book-count view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ComponentIds.photoView, 3);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means the author changed and bit 0x2 means invalidateAll ran. The field starts at
     * -1L, but the constructor's invalidateAll immediately sets it to exactly 2.
     */
    private long mDirtyFlags = -1L;
    public ComponentAuthorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ComponentAuthorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (SelectableRoundedImageView) bindings[3]
        );
        this.bookCountView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // With a local field count of 0, no observable fields are tracked, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void setAuthor(AuthorView.Model author) { this.mAuthor = author; synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ComponentConstants.DEFAULT_LIMIT);
                super.requestRebind();
    }


    /**
     * The only variable of this layout is author, whose BR id is ComponentConstants.DEFAULT_LIMIT (the
     * same id the setter notifies).
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ComponentConstants.DEFAULT_LIMIT == variableId) {
            setAuthor((AuthorView.Model) variable);
            return true;
        }
        // Any other id is ignored and reported as false, telling the caller this layout has no
        // such variable.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the flags are cleared inside the lock, a setAuthor call that races with this
            // pass sets its bit again and requests a further rebind, so the change is not lost.
            this.mDirtyFlags = 0L;
        }
        AuthorView.Model author = this.mAuthor;
        int authorBooksCount = 0;
        String stringValue = null;
        String localizeForN = null;
        // A null author leaves the name null and the count 0, so the quantity string for 0 is
        // shown. An author with 5 books gives getQuantityString(n_books, 5, 5): the first 5
        // chooses the locale's plural form and the second fills the format argument.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (author != null) {
                stringValue = author.getName();
                authorBooksCount = author.getBooksCount();
            }
            int bindingAdapterInt = authorBooksCount;

            this.bookCountView.getResources().getQuantityString(ComponentStringIds.n_books, bindingAdapterInt, bindingAdapterInt);

            localizeForN = bookCountView.getResources().getQuantityString(ComponentStringIds.n_books, bindingAdapterInt, bindingAdapterInt);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCountView, localizeForN);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, stringValue);
        }
    }

}
