package ru.torbevik.contenttype.switchmap.niche;

import ru.torbevik.search.type.SearchType;

/**
 * Maps content type ordinals to switch case indices; only the niche type has a case.
 */
public final class NicheSwitchMap {
    /**
     * Every ContentType except NICHE keeps the default 0 here. That sends all of them to the
     * switch's default branch.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[SearchType.values().length];

    static {
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[SearchType.NICHE.ordinal()] = 1;
    }
}
