package ru.torbevik.webreader.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * ArrayList that applies a Diff in place.
 */
public class DiffArrayList<T> extends ArrayList<T> {

    public DiffArrayList(Collection<? extends T> collection) {
        super(collection);
    }

    protected void applyAdded(List<T> added) {
        if (added != null) {
            addAll(added);
        }
    }

    protected void applyDeleted(List<T> deleted) {
        if (deleted != null) {
            removeAll(deleted);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void applyDiff(Diff<T> diff) {
        if (diff != null) {
            final List<T> added = diff.getAdded();
            final List<T> updated = diff.getUpdated();
            final List<T> deleted = diff.getDeleted();
            // Order is add, then updated handling, then delete.
            applyAdded(added);
            applyUpdated(updated);
            applyDeleted(deleted);
        }
    }

    /**
     * Removes the matching entries rather than replacing them, the highest index first so that
     * earlier removals do not shift the later ones.
     */
    protected void applyUpdated(List<T> updated) {
        if (updated != null) {
            final List<Integer> indeces = new ArrayList<>();

            for (int i = 0; i < updated.size(); i++) {
                final T current = updated.get(i);
                final int index = indexOf(current);
                if (index != -1) {
                    indeces.add(index);
                }
            }

            Collections.sort(indeces, Collections.reverseOrder());
            for (Integer index : indeces) {
                // Unboxed so the positional overload removes the element at that index.
                remove(index.intValue());
            }
        }
    }

}
