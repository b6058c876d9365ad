package ru.torbevik.common.mapping;

import ru.torbevik.model.BookFilter;

// Ordinal lookup table used by switches over BookFilter.
public final class ModelTypeSwitchMap {
    /**
     * Indexed by BookFilter ordinal; an entry left at 0 matches no case, so any BookFilter
     * constant added later falls to the default branch.
     */
    public static final int[] $SwitchMap$ru$mybook$model$BookFilter = new int[BookFilter.values().length];

    static {
        $SwitchMap$ru$mybook$model$BookFilter[BookFilter.ALL.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$BookFilter[BookFilter.SYNCED.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$BookFilter[BookFilter.BOOKS.ordinal()] = 3;
        $SwitchMap$ru$mybook$model$BookFilter[BookFilter.AUDIOBOOKS.ordinal()] = 4;
    }
}
