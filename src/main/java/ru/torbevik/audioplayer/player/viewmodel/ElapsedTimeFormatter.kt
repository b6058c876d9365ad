/*
 * Turns milliseconds into a DateUtils elapsed-time string, truncating to whole seconds: 61999 ms
 * becomes 61 s, shown as 01:01.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.text.format.DateUtils
import java.util.concurrent.TimeUnit

internal object ElapsedTimeFormatter : (Long) -> String {
    override fun invoke(remainingTime: Long): String = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remainingTime))
}
