/*
 * Table from UploadContentType ordinals to case numbers: Audio gives 1 and Text gives 2. The array
 * has one slot for each constant, and constants not listed stay 0.
 */
package ru.torbevik.feature.statistics.workers;

public final class StatisticsUploadSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$feature$statistics$workers$StatisticsUploadWorker$ContentType = new int[StatisticsUploadWorker.UploadContentType.values().length];

    static {
        $SwitchMap$ru$mybook$feature$statistics$workers$StatisticsUploadWorker$ContentType[StatisticsUploadWorker.UploadContentType.Audio.ordinal()] = 1;
        $SwitchMap$ru$mybook$feature$statistics$workers$StatisticsUploadWorker$ContentType[StatisticsUploadWorker.UploadContentType.Text.ordinal()] = 2;
    }
}
