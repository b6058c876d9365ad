/*
 * Immutable holder of three integer counts for author, series and bookset.
 */
package ru.torbevik.data.database.profile

data class FollowedCountersEntity(
        val author: Int,
        val series: Int,
        val bookset: Int
)
