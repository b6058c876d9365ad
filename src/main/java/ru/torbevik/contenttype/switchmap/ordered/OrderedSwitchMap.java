package ru.torbevik.contenttype.switchmap.ordered;

import ru.torbevik.features.contenttype.model.ContentType;

/**
 * Two maps from content type ordinals to switch case indices.
 */
public final class OrderedSwitchMap {
    /**
     * The array is indexed by ordinal() and sized by ContentType.values().length. This keeps an
     * in-range index for every constant, including ones added later, which map to 0 and reach the
     * default branch.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[ContentType.values().length];
    /**
     * This array has no initializer here. It is assigned in the static block only after the first
     * array has been filled.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType$;

    static {
        // In this first map, BOOK is 1, AUTHOR is 2, and SERIES is 3, with PODCASTS last at 10.
        // The case labels of the switch that reads this array depend on these exact numbers.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.AUTHOR.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.SERIES.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.BOOKSETS.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.NICHE.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.GENRE.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.TAG.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.AUDIOBOOK.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.RIGHTHOLDERS.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.PODCASTS.ordinal()] = 10;
        // The second map uses its own numbering, which differs from the one above. Here NICHE is
        // 3, TAG is 4, and SERIES is 6. Do not use one array's case numbers to index the other.
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$ = new int[ContentType.values().length];
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.BOOK.ordinal()] = 1;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.AUTHOR.ordinal()] = 2;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.NICHE.ordinal()] = 3;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.TAG.ordinal()] = 4;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.GENRE.ordinal()] = 5;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.SERIES.ordinal()] = 6;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.BOOKSETS.ordinal()] = 7;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.AUDIOBOOK.ordinal()] = 8;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.RIGHTHOLDERS.ordinal()] = 9;
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType$[ContentType.PODCASTS.ordinal()] = 10;
    }
}
