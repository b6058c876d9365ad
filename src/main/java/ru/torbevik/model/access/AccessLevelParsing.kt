/*
 * Maps a server string to an AccessLevel: level names first, then a numeric rank, else FREE.
 */
package ru.torbevik.model.access

import ru.torbevik.model.AccessLevel

/**
 * The access level a server string names: a level name of either API version ("standard",
 * "pro"/"premium", "audio"/"premium_plus", "free", "rent_only") or its rank as a number ("0".."4").
 * Anything else reads as FREE, the level that needs no subscription.
 */
fun String.fromString(): AccessLevel {
    // Surrounding spaces and case are dropped first, so " PRO " reads as "pro".
    val value = trim().lowercase()
    return AccessLevel.values().firstOrNull { it.levelV2 == value || it.levelV1 == value }
        ?: value.toIntOrNull()?.let { rank -> AccessLevel.values().firstOrNull { it.rank == rank } }
        ?: AccessLevel.FREE
}
