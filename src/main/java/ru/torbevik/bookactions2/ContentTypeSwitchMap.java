/*
 * Maps BooksTypeFilter ordinals to case numbers, BOOKS to 1 and AUDIOBOOKS to 2; every other
 * constant reads 0.
 */
package ru.torbevik.bookactions2;

import ru.torbevik.model.BooksTypeFilter;

public final class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$model$ContentFilter = new int[BooksTypeFilter.values().length];

    static {
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.BOOKS.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.AUDIOBOOKS.ordinal()] = 2;
    }
}
