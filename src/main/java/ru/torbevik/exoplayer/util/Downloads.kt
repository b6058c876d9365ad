/*
 * Finds the download stored under the file id's decimal text, or null.
 */
package ru.torbevik.exoplayer.util

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager

fun DownloadManager.findDownloadForFile(fileId: Long): Download? =
    downloadIndex.getDownload(fileId.toString())
