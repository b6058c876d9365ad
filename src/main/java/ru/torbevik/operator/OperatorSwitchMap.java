package ru.torbevik.operator;

import ru.torbevik.trial.Operator;

/**
 * The array is indexed by Operator.ordinal(), so reordering the enum is harmless once this class
 * re-initialises.
 */
public final class OperatorSwitchMap {
    // Maps each Operator constant to its switch case index.
    public static final int[] $SwitchMap$ru$mybook$feature$operator$model$Operator = new int[Operator.values().length];

    static {
        // Constants left unset stay 0, and no case label matches 0.
        $SwitchMap$ru$mybook$feature$operator$model$Operator[Operator.MTS.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$operator$model$Operator[Operator.MEGAFON.ordinal()] = 2;
    }
}
