/*
 * Builds two lookup tables during class initialization, each indexed by SearchType.ordinal() and
 * holding a case number from 1 to 10, so a switch can branch on an int read from a table instead
 * of on the enum itself. Both tables cover the same ten constants but number them in different
 * orders, so a case number has meaning only together with the table it came from. The first table
 * is filled by the first ten assignments in the static block, and the second is allocated and
 * filled after it.
 */
package ru.torbevik.contenttype.switchmap.ordered;

import ru.torbevik.search.type.SearchType;

/**
 * Two maps from content type ordinals to switch case indices.
 */
public final class OrderedSwitchMap {
    /**
     * The array is indexed by ordinal() and sized by SearchType.values().length. This keeps an
     * in-range index for every constant, including ones added later, which map to 0 and reach the
     * default branch.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[SearchType.values().length];
    /**
     * Declared blank final and assigned once in the static block, after the first table is filled;
     * here NICHE maps to 3, whereas the first table gives it 5.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType$;

    static {
        // Each of the ten listed constants gets a distinct number, for example BOOK gives 1 and
        // PODCASTS gives 10.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUTHOR.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.SERIES.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOKSETS.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.NICHE.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.GENRE.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.TAG.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUDIOBOOK.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.RIGHTHOLDERS.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.PODCASTS.ordinal()] = 10;
        // Sized the same way as the first table so any ordinal stays in range.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$ = new int[SearchType.values().length];
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.AUTHOR.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.NICHE.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.TAG.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.GENRE.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.SERIES.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.BOOKSETS.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.AUDIOBOOK.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.RIGHTHOLDERS.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[SearchType.PODCASTS.ordinal()] = 10;
    }
}
