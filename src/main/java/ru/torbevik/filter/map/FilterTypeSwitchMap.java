/*
 * Builds a table indexed by the ordinal of the imported model Category that yields 1 for AUTHORS,
 * 2 for SERIES, 3 for SETS and 0 for any other constant.
 */
package ru.torbevik.filter.map;

import ru.torbevik.feature.favourites.tabs.model.Category;

public final class FilterTypeSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category = new int[Category.values().length];

    static {
        // This numbering matches the one CategorySwitchMap keeps for its own Category type.
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.AUTHORS.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.SERIES.ordinal()] = 2;
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.SETS.ordinal()] = 3;
    }
}
