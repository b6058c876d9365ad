/*
 * Enumerates access tiers. Each tier carries two string codes and an integer rank from 0 to 4, and
 * that rank doubles as its id. The companion lookups map a rank or a levelV2 string back to an
 * entry. The two codes differ only for BUSINESS and AUDIO.
 */
package ru.torbevik.model

enum class AccessLevel(
        val levelV1: String,
        val levelV2: String,
        val rank: Int
) {

    FREE(
            levelV1 = "free",
            levelV2 = "free",
            rank = 0
    ),

    STANDARD(
            levelV1 = "standard",
            levelV2 = "standard",
            rank = 1
    ),

    BUSINESS(
            levelV1 = "pro",
            levelV2 = "premium",
            rank = 2
    ),

    AUDIO(
            levelV1 = "audio",
            levelV2 = "premium_plus",
            rank = 3
    ),

    RENT_ONLY(
            levelV1 = "rent_only",
            levelV2 = "rent_only",
            rank = 4
    );

    /** The subscription id the paywall and payment screens pass around: the same number as [rank]. */
    val id: Int get() = rank

    companion object {
        /**
         * Scans every entry in turn and throws NoSuchElementException when no rank matches, for
         * example rank 5 or -1.
         */
        fun findByRank(rank: Int): AccessLevel {
            return values().first { it.rank == rank }
        }

        /** Subscription ids (0..4, see SubscriptionResolver) are ranks. */
        fun fromSubscriptionId(subscriptionId: Int): AccessLevel = findByRank(subscriptionId)

        /**
         * Compares only levelV2, so "premium" gives BUSINESS, while its levelV1 value "pro" finds
         * nothing and throws.
         */
        fun findByLevelV2(levelV2: String): AccessLevel {
            return values().first { it.levelV2 == levelV2 }
        }
    }
}
