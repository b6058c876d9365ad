/*
 * Turns each BooksTypeFilter constant into a fixed case number for a switch: ALL is 1, SYNCED 2,
 * BOOKS 3 and AUDIOBOOKS 4. The static initializer fills the table once, when the class loads, and
 * any ordinal it does not assign keeps Java's default of 0.
 */
package ru.torbevik.common.mapping;

import ru.torbevik.model.BooksTypeFilter;

// Ordinal lookup table used by switches over BookFilter.
public final class ModelTypeSwitchMap {
    /**
     * Sized from values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$ru$mybook$model$BookFilter = new int[BooksTypeFilter.values().length];

    static {
        $SwitchMap$ru$mybook$model$BookFilter[BooksTypeFilter.ALL.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$BookFilter[BooksTypeFilter.SYNCED.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$BookFilter[BooksTypeFilter.BOOKS.ordinal()] = 3;
        $SwitchMap$ru$mybook$model$BookFilter[BooksTypeFilter.AUDIOBOOKS.ordinal()] = 4;
    }
}
