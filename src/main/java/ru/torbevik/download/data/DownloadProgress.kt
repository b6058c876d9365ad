package ru.torbevik.download.data

class DownloadProgress(val ratio: Float, val enabled: Boolean, val hidden: Boolean) {
    companion object {
        /**
         * True only for statuses 0, 2 and 7; any other value is invalid.
         */
        fun isValidStatus(status: Int): Boolean {
            return when (status) {
                0 -> true
                1 -> false
                2 -> true
                3, 4, 5 -> false
                7 -> true
                else -> false
            }
        }
    }
}
