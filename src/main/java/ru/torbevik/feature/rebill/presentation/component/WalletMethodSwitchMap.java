/*
 * Table from Wallet.Method ordinals to case numbers: CREDIT_CARD gives 1, and every other method
 * keeps 0.
 */
package ru.torbevik.feature.rebill.presentation.component;

import ru.torbevik.net.model.Wallet;

public final class WalletMethodSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$net$model$Wallet$Method = new int[Wallet.Method.values().length];

    static {
        $SwitchMap$ru$mybook$net$model$Wallet$Method[Wallet.Method.CREDIT_CARD.ordinal()] = 1;
    }
}
