/*
 * Holds three ordinal-to-case tables filled in one static block. BooksTypeFilter maps ALL, SYNCED,
 * BOOKS and AUDIOBOOKS to 1–4, SortType maps POPULAR, NEW, READER_COUNT and RATING to 1–4, and a
 * second BooksTypeFilter table marks only SYNCED.
 */
package ru.torbevik.bookactions2;

import ru.torbevik.model.BooksTypeFilter;
import ru.torbevik.ui.views.sort.SortType;

public final class ContentFilterSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$model$ContentFilter = new int[BooksTypeFilter.values().length];
    public static final int[] $SwitchMap$ru$mybook$ui$views$sort$SortType;
    /**
     * Separate from the first BooksTypeFilter table: here SYNCED reads 1 and every other constant
     * reads 0, so a lookup only tells SYNCED apart from the rest.
     */
    public static final int[] $SwitchMap$ru$mybook$model$ContentFilter$;

    static {
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.ALL.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.SYNCED.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.BOOKS.ordinal()] = 3;
        $SwitchMap$ru$mybook$model$ContentFilter[BooksTypeFilter.AUDIOBOOKS.ordinal()] = 4;
        $SwitchMap$ru$mybook$ui$views$sort$SortType = new int[SortType.values().length];
        $SwitchMap$ru$mybook$ui$views$sort$SortType[SortType.POPULAR.ordinal()] = 1;
        $SwitchMap$ru$mybook$ui$views$sort$SortType[SortType.NEW.ordinal()] = 2;
        $SwitchMap$ru$mybook$ui$views$sort$SortType[SortType.READER_COUNT.ordinal()] = 3;
        $SwitchMap$ru$mybook$ui$views$sort$SortType[SortType.RATING.ordinal()] = 4;
        $SwitchMap$ru$mybook$model$ContentFilter$ = new int[BooksTypeFilter.values().length];
        $SwitchMap$ru$mybook$model$ContentFilter$[BooksTypeFilter.SYNCED.ordinal()] = 1;
    }
}
