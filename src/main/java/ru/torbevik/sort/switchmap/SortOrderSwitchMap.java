/*
 * Maps SortOrder ordinals to case numbers, NEW_FIRST to 1 and OLD_FIRST to 2, filled once at class
 * initialization; a constant not listed here reads as 0.
 */
package ru.torbevik.sort.switchmap;

import ru.torbevik.feature.sort.domain.model.SortOrder;

/**
 * Ordinal lookup table for switches over {@link SortOrder}.
 */
public final class SortOrderSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$feature$sort$domain$model$SortOrder = new int[SortOrder.values().length];

    static {
        $SwitchMap$ru$mybook$feature$sort$domain$model$SortOrder[SortOrder.NEW_FIRST.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$sort$domain$model$SortOrder[SortOrder.OLD_FIRST.ordinal()] = 2;
    }
}
