/*
 * Builds two ordinal-indexed tables of case numbers in its static initializer, one per field, for
 * switches that branch on SearchType through an int. It shares its package and field names with
 * OrderedSwitchMap but assigns different numbers, so callers must read from the class whose
 * numbering their case labels use.
 */
package ru.torbevik.contenttype.switchmap.ordered;

import ru.torbevik.search.type.SearchType;

/**
 * Two maps from content type ordinals to switch case indices.
 */
public final class SwitchMapHolder {
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[SearchType.values().length];
    /**
     * Blank final, set only by the allocation in the static block; code outside the class sees it
     * only after class initialization has finished.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType$;

    static {
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUTHOR.ordinal()] = 2;
        // PODCASTS is third here but tenth in the second table, so case 3 selects a different
        // constant depending on the table.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.PODCASTS.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.SERIES.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOKSETS.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUDIOBOOK.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.NICHE.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.GENRE.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.TAG.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.RIGHTHOLDERS.ordinal()] = 10;
        // The same ten constants are numbered 1 to 10 again, only in a different order, for
        // example BOOKSETS becomes 3 instead of 5.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$ = new int[SearchType.values().length];
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.AUTHOR.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.BOOKSETS.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.SERIES.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.AUDIOBOOK.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.NICHE.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.GENRE.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.TAG.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.RIGHTHOLDERS.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.PODCASTS.ordinal()] = 10;
    }
}
