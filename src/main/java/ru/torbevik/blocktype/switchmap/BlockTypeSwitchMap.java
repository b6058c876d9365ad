/*
 * Maps each BlockType ordinal to a case number from 1 to 8, BANNER through VIDEO in the order
 * assigned below, so a switch can index the array by ordinal and branch on a fixed int. The array
 * is sized from BlockType.values() and filled once at class initialization; a constant not listed
 * keeps 0.
 */
package ru.torbevik.blocktype.switchmap;

import ru.torbevik.net.model.BlockType;

/**
 * Ordinal lookup table for switches over {@link BlockType}.
 */
public final class BlockTypeSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$net$model$BlockType = new int[BlockType.values().length];

    static {
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BANNER.ordinal()] = 1;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BANNER_LIST.ordinal()] = 2;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BOOKSET_LIST.ordinal()] = 3;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BOOK_LIST.ordinal()] = 4;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.RECOMMENDATION.ordinal()] = 5;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BOOKSET.ordinal()] = 6;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.BOOKSET_BOOK_LIST.ordinal()] = 7;
        $SwitchMap$ru$mybook$net$model$BlockType[BlockType.VIDEO.ordinal()] = 8;
    }
}
