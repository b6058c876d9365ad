package ru.torbevik.net.model.helper

import java.util.Date

/**
 * A subscription of the profile: its type (1 standard, 2 pro, 3 audio) and the end of its paid
 * period.
 */
data class Subscription(
    val type: Int,
    val activeTill: Date?
)
