package ru.torbevik.exoplayer.util

import com.google.android.exoplayer2.offline.i_2
import com.google.android.exoplayer2.offline.m_2

/**
 * Looks the download up by the file id's decimal string, so downloads must be keyed by that id.
 */
fun m_2.findDownloadForFile(fileId: Long): i_2? =
    d().e(fileId.toString())
