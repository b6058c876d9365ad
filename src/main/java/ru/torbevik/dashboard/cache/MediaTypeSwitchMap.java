/*
 * Maps BooksTypeFilter ordinals, despite the comment naming another enum, to case numbers: BOOKS
 * 1, AUDIOBOOKS 2, ALL 3, and 0 for any unlisted constant, filled once when the class initializes.
 */
package ru.torbevik.dashboard.cache;

import ru.torbevik.model.BooksTypeFilter;

/**
 * Ordinal lookup table for switches over {@link MediaTypeEnum}.
 */
public final class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$model$MediaTypeEnum = new int[BooksTypeFilter.values().length];

    static {
        $SwitchMap$ru$mybook$model$MediaTypeEnum[BooksTypeFilter.BOOKS.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$MediaTypeEnum[BooksTypeFilter.AUDIOBOOKS.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$MediaTypeEnum[BooksTypeFilter.ALL.ordinal()] = 3;
    }
}
