/*
 * Builds a table indexed by a feedback Type's ordinal that yields 1 for FEATURE, 2 for SUPPORT, 3
 * for BUG and 0 for any other constant.
 */
package ru.torbevik.feedback;

import ru.torbevik.net.model.feedback.Type;

public final class FeedbackTypeSwitchMap {
    /**
     * Sized from Type.values() at class load, so an unlisted constant maps to 0.
     */
    public static final int[] $SwitchMap$ru$mybook$net$model$feedback$Type = new int[Type.values().length];

    static {
        $SwitchMap$ru$mybook$net$model$feedback$Type[Type.FEATURE.ordinal()] = 1;
        $SwitchMap$ru$mybook$net$model$feedback$Type[Type.SUPPORT.ordinal()] = 2;
        $SwitchMap$ru$mybook$net$model$feedback$Type[Type.BUG.ordinal()] = 3;
    }
}
