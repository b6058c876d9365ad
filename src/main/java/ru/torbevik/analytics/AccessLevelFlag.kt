package ru.torbevik.analytics

import ru.torbevik.analytics.util.toFlagString
import ru.torbevik.model.AccessLevel

/**
 * "1" for any paid access level, "0" for FREE.
 */
internal fun AccessLevel.toAnalyticsFlag(): String = (this != AccessLevel.FREE).toFlagString()
