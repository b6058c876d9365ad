package ru.torbevik

import ru.torbevik.cache.Carrier

/**
 * The carrier as analytics reports it: its code ("mts", "megafon"), or "unknown" when the carrier
 * is not known.
 */
fun Carrier?.toAnalyticsName(): String = (this ?: Carrier.UNKNOWN).code
