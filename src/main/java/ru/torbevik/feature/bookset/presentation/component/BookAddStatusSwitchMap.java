/*
 * Builds a lookup from each BookAddStatus ordinal to a case number: ADDED maps to 1 and NOT_ADDED
 * to 2, and any other constant keeps the array default 0.
 */
package ru.torbevik.feature.bookset.presentation.component;

import ru.torbevik.domain.bookset.data.model.BookAddStatus;

public final class BookAddStatusSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$domain$bookset$data$model$BookAddStatus = new int[BookAddStatus.values().length];

    static {
        $SwitchMap$ru$mybook$domain$bookset$data$model$BookAddStatus[BookAddStatus.ADDED.ordinal()] = 1;
        $SwitchMap$ru$mybook$domain$bookset$data$model$BookAddStatus[BookAddStatus.NOT_ADDED.ordinal()] = 2;
    }
}
