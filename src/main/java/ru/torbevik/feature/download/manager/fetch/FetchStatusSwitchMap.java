/*
 * Builds a lookup from each fetch2 Status ordinal to a case number, from NONE as 1 through
 * COMPLETED as 10 in the order listed, and any Status constant not assigned here keeps the array
 * default 0. The array is sized from Status.values() when the class initializes, so every ordinal
 * indexes in range.
 */
package ru.torbevik.feature.download.manager.fetch;

import com.tonyodev.fetch2.Status;

public final class FetchStatusSwitchMap {
    public static final int[] $SwitchMap$com$tonyodev$fetch2$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$tonyodev$fetch2$Status[Status.NONE.ordinal()] = 1;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.REMOVED.ordinal()] = 2;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.DELETED.ordinal()] = 3;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.CANCELLED.ordinal()] = 4;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.FAILED.ordinal()] = 5;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.PAUSED.ordinal()] = 6;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.ADDED.ordinal()] = 7;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.QUEUED.ordinal()] = 8;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.DOWNLOADING.ordinal()] = 9;
        $SwitchMap$com$tonyodev$fetch2$Status[Status.COMPLETED.ordinal()] = 10;
    }
}
