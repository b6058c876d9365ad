/*
 * Gives a table indexed by FilterCategory ordinal where LANGUAGE reads 1, BOOK_TYPE 2 and
 * SUBSCRIPTION 3, and any other category keeps the array default 0.
 */
package ru.torbevik.filters.interactor;

import ru.torbevik.feature.filters.domain.model.FilterCategory;

// Maps filter category ordinals to switch case labels.
public final class FilterTypeSwitchMap {
    public static final int[] FILTER_CATEGORY_MAP;

    static {
        FILTER_CATEGORY_MAP = new int[FilterCategory.values().length];
        FILTER_CATEGORY_MAP[FilterCategory.LANGUAGE.ordinal()] = 1;
        FILTER_CATEGORY_MAP[FilterCategory.BOOK_TYPE.ordinal()] = 2;
        FILTER_CATEGORY_MAP[FilterCategory.SUBSCRIPTION.ordinal()] = 3;
    }

}
