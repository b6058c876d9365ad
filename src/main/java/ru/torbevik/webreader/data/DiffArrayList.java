package ru.torbevik.webreader.data;

import java.util.ArrayList;
import java.util.Collection;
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
     * Removes the matching entries rather than replacing them. Indices are removed in collection
     * order without adjusting for earlier removals, so with several matches later indices point at
     * shifted elements.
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

            for (Integer index : indeces) {
                // remove(Integer) is the object overload, so this removes an Integer element equal
                // to the index, not the element at that position.
                remove(index);
            }
        }
    }

}
