/*
 * Holds three lookup arrays indexed by enum ordinal: one for MobileOperator and two with identical
 * contents for BookType. Each listed constant maps to case 1 or 2, and every constant not assigned
 * keeps the default 0.
 */
package ru.torbevik.paywall3;

import ru.torbevik.core.operators.MobileOperator;
import ru.torbevik.model.BookType;

public final class ProductSwitchMaps {

    public static final int[] $SwitchMap$ru$mybook$core$operators$MobileOperator = new int[MobileOperator.values().length];
    public static final int[] $SwitchMap$ru$mybook$model$BookType;
    public static final int[] $SwitchMap$ru$mybook$model$BookType$;

    static {
        // Only two operator constants get numbers; any other operator reads as 0.
        $SwitchMap$ru$mybook$core$operators$MobileOperator[MobileOperator.MTS.ordinal()] = 1;
        $SwitchMap$ru$mybook$core$operators$MobileOperator[MobileOperator.MEGAFON.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$BookType = new int[BookType.values().length];
        $SwitchMap$ru$mybook$model$BookType[BookType.STANDARD.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$BookType[BookType.AUDIO.ordinal()] = 2;
        $SwitchMap$ru$mybook$model$BookType$ = new int[BookType.values().length];
        $SwitchMap$ru$mybook$model$BookType$[BookType.STANDARD.ordinal()] = 1;
        $SwitchMap$ru$mybook$model$BookType$[BookType.AUDIO.ordinal()] = 2;
    }
}
