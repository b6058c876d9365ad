/*
 * Fills one table, indexed by SearchType.ordinal(), with case numbers 1 to 10 for ten constants so
 * a switch can branch on the int it reads; its numbering differs from the other switch map
 * classes.
 */
package ru.torbevik.contenttype.switchmap.primary;

import ru.torbevik.search.type.SearchType;

/**
 * Maps content type ordinals to switch case indices.
 */
public final class ContentTypeSwitchMap {
    /**
     * Sized by SearchType.values().length so every ordinal is a valid index; constants absent from
     * the static block read 0.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[SearchType.values().length];

    static {
        // Each number is used once, so no two constants share a case; BOOK maps to 1 and BOOKSETS
        // to 2.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.BOOKSETS.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUDIOBOOK.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.AUTHOR.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.SERIES.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.PODCASTS.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.NICHE.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.GENRE.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.TAG.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.RIGHTHOLDERS.ordinal()] = 10;
    }
}
