/*
 * Gender values and a converter to and from their names; every constant round-trips, since format
 * writes name and parse reads it with valueOf.
 */
package ru.torbevik.data.database.profile

enum class GenderEntity {
    UNKNOWN, MALE, FEMALE;

    class GenderConverter {
        /**
         * Null stays null, but an unknown non-null name makes valueOf throw
         * IllegalArgumentException.
         */
        fun parse(value: String?) = value?.let { valueOf(value) }

        fun format(gender: GenderEntity?) = gender?.name
    }
}
