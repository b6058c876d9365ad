/*
 * A table indexed by BookActionResolver.Action ordinal that gives each listed action a case number
 * from 1 to 5, in the order OPEN, REOPEN, OPEN_FROM_START, BUY_SUBSCRIPTION, RENT.
 */
package ru.torbevik.bookactions;

public final class BookActionSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; a constant not
     * assigned below reads as 0.
     */
    public static final int[] $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type =
            new int[BookActionResolver.Action.values().length];

    static {
        $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type[BookActionResolver.Action.OPEN.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type[BookActionResolver.Action.REOPEN.ordinal()] = 2;
        $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type[BookActionResolver.Action.OPEN_FROM_START.ordinal()] = 3;
        $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type[BookActionResolver.Action.BUY_SUBSCRIPTION.ordinal()] = 4;
        $SwitchMap$ru$mybook$feature$book$actions$BookAction$Type[BookActionResolver.Action.RENT.ordinal()] = 5;
    }
}
