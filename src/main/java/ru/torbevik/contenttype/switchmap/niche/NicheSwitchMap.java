package ru.torbevik.contenttype.switchmap.niche;

import ru.torbevik.features.contenttype.model.ContentType;

/**
 * Maps content type ordinals to switch case indices; only the niche type has a case.
 */
public final class NicheSwitchMap {
    /**
     * Every ContentType except NICHE keeps the default 0 here. That sends all of them to the
     * switch's default branch.
     */
    public static final int[] $SwitchMap$ru$mybook$features$contenttype$model$ContentType = new int[ContentType.values().length];

    static {
        $SwitchMap$ru$mybook$features$contenttype$model$ContentType[ContentType.NICHE.ordinal()] = 1;
    }
}
