/*
 * Builds a table indexed by a Category constant's ordinal that yields 1 for AUTHORS, 2 for SERIES,
 * 3 for SETS and 0 for any other constant.
 */
package ru.torbevik.favourites.tabs;

public final class CategorySwitchMap {
    /**
     * The array is sized from Category.values() when the class loads, so it has one slot per
     * constant and unlisted constants keep the default 0.
     */
    public static final int[] $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category = new int[Category.values().length];

    static {
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.AUTHORS.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.SERIES.ordinal()] = 2;
        $SwitchMap$ru$mybook$feature$favourites$tabs$model$Category[Category.SETS.ordinal()] = 3;
    }
}
