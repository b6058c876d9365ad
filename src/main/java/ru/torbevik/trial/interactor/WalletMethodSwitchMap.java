/*
 * Maps Wallet.Method ordinals to case numbers: MEGAFON to 1, MTS to 2, every other constant 0, so
 * switches can branch on them.
 */
package ru.torbevik.trial.interactor;

import ru.torbevik.net.model.Wallet;

/**
 * Switch case indices for wallet payment methods.
 */
public final class WalletMethodSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$net$model$Wallet$Method = new int[Wallet.Method.values().length];

    static {
        $SwitchMap$ru$mybook$net$model$Wallet$Method[Wallet.Method.MEGAFON.ordinal()] = 1;
        $SwitchMap$ru$mybook$net$model$Wallet$Method[Wallet.Method.MTS.ordinal()] = 2;
    }
}
