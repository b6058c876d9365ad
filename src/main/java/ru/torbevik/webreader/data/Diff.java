/*
 * Describes a change to a list as three separate lists of added, updated and deleted items. The
 * factory methods fill one list, or updated and deleted together, and leave the rest null. The
 * each methods skip a null or empty list, so callers need no null checks. DiffArrayList applies
 * them in the order added, updated, deleted.
 */
package ru.torbevik.webreader.data;

import java.util.ArrayList;
import java.util.List;

public class Diff<T> {

    private List<T> added;
    private List<T> updated;
    private List<T> deleted;

    public Diff(List<T> added, List<T> updated, List<T> deleted) {
        this.added = added;
        this.updated = updated;
        this.deleted = deleted;
    }

    public static <T> Diff<T> added(List<T> added) {
        return new Diff<>(added, null, null);
    }

    /**
     * Single items are wrapped in a new one-element mutable list.
     */
    public static <T> Diff<T> added(T added) {
        final List<T> list = wrap(added);
        return added(list);
    }

    public static <T> Diff<T> deleted(List<T> deleted) {
        return new Diff<>(null, null, deleted);
    }

    public static <T> Diff<T> deleted(T deleted) {
        final List<T> list = wrap(deleted);
        return deleted(list);
    }

    private void each(List<T> list, Action<T> action) {
        if (list != null && list.size() > 0) {
            for (T item : list) {
                action.perform(item);
            }
        }
    }

    public static <T> Diff<T> updated(List<T> updated) {
        return new Diff<>(null, updated, null);
    }

    public static <T> Diff<T> updated(T updated) {
        final List<T> list = wrap(updated);
        return updated(list);
    }

    public static <T> Diff<T> updatedAndDeleted(T updated, List<T> deleted) {
        List<T> wrapped = wrap(updated);
        return new Diff<T>(null, wrapped, deleted);
    }

    private static <T> List<T> wrap(T item) {
        final List<T> diff = new ArrayList<>();
        diff.add(item);
        return diff;
    }

    public void eachAdded(Action<T> action) {
        each(added, action);
    }

    public void eachDeleted(Action<T> action) {
        each(deleted, action);
    }

    public void eachUpdated(Action<T> action) {
        each(updated, action);
    }

    public List<T> getAdded() {
        return added;
    }

    public List<T> getDeleted() {
        return deleted;
    }

    public List<T> getUpdated() {
        return updated;
    }

    public interface Action<T> {
        void perform(T item);
    }

}
