package ru.torbevik.data.database.profile

enum class Gender2 {
    UNKNOWN, MALE, FEMALE;

    class GenderConverter {
        /**
         * Null stays null, but an unknown non-null name makes valueOf throw
         * IllegalArgumentException.
         */
        fun parse(s: String?) = s?.let { valueOf(s) }

        fun format(c: Gender2?) = c?.name
    }
}
