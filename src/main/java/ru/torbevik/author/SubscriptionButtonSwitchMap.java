/*
 * Maps SubscriptionButtonView.State ordinals to case numbers: SUBSCRIBED to 1 and UNSUBSCRIBED to
 * 2. The table is filled once in the static initializer, and any other state reads 0.
 */
package ru.torbevik.author;

import ru.torbevik.ui.views.SubscriptionButtonView;

public final class SubscriptionButtonSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$ui$views$SubscriptionButtonView$State =
            new int[SubscriptionButtonView.State.values().length];

    static {
        $SwitchMap$ru$mybook$ui$views$SubscriptionButtonView$State[SubscriptionButtonView.State.SUBSCRIBED.ordinal()] = 1;
        $SwitchMap$ru$mybook$ui$views$SubscriptionButtonView$State[SubscriptionButtonView.State.UNSUBSCRIBED.ordinal()] = 2;
    }
}
