package ru.torbevik.download.data

import com.google.android.exoplayer2.offline.Download

class DownloadProgress(val ratio: Float, val enabled: Boolean, val hidden: Boolean) {
    companion object {
        /**
         * True only for the queued, downloading and restarting states; any other value is invalid.
         */
        fun isValidStatus(status: Int): Boolean {
            return when (status) {
                Download.STATE_QUEUED -> true
                Download.STATE_STOPPED -> false
                Download.STATE_DOWNLOADING -> true
                Download.STATE_COMPLETED, Download.STATE_FAILED, Download.STATE_REMOVING -> false
                Download.STATE_RESTARTING -> true
                else -> false
            }
        }
    }
}
