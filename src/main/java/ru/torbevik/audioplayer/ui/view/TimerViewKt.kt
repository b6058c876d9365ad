/*
 * Lets callers pass a nullable time to TimerView, sending -1 for null.
 */
@file:JvmName("TimerViewKt")

package ru.torbevik.audioplayer.ui.view

fun TimerView.setTimerTime(time: Long?) {
    setTime(time ?: -1L)
}
