package ru.torbevik.feature.gift.ui.component;

import ru.torbevik.gift.di.GiftType;

/**
 * Maps each GiftType ordinal to a case number from 1 to 3; any other constant stays 0 and reaches
 * the default branch.
 */
public final class GiftTypeSwitchMap {
    /**
     * The field name mentions ru.torbevik.domain.gift.model while the enum used is
     * ru.torbevik.gift.di.GiftType; the array is indexed by the imported enum's ordinals.
     */
    public static final int[] $SwitchMap$ru$mybook$domain$gift$model$GiftType = new int[GiftType.values().length];

    static {
        $SwitchMap$ru$mybook$domain$gift$model$GiftType[GiftType.NO_GIFT.ordinal()] = 1;
        $SwitchMap$ru$mybook$domain$gift$model$GiftType[GiftType.GIFT_PIC.ordinal()] = 2;
        $SwitchMap$ru$mybook$domain$gift$model$GiftType[GiftType.GIFT_TEXT_AND_PIC.ordinal()] = 3;
    }
}
