/*
 * Maps each EncryptionStatus constant's ordinal to a case number from 1 to 3; a constant not
 * assigned in the static block keeps the array default 0.
 */
package ru.torbevik.data.encryption.switchmaps;

import ru.torbevik.data.model.EncryptionStatus;

public final class EncryptionStatusSwitchMap {

    public static final int[] $SwitchMap$ru$mybook$data$model$EncryptionStatus = new int[EncryptionStatus.values().length];

    static {
        $SwitchMap$ru$mybook$data$model$EncryptionStatus[EncryptionStatus.NOT_ENCRYPTED.ordinal()] = 1;
        $SwitchMap$ru$mybook$data$model$EncryptionStatus[EncryptionStatus.ENCRYPTED.ordinal()] = 2;
        $SwitchMap$ru$mybook$data$model$EncryptionStatus[EncryptionStatus.UNKNOWN.ordinal()] = 3;
    }
}
