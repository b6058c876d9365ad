/*
 * Holds a major.minor.patch version, orders versions part by part and parses them from strings
 * such as "3.21" or "3.22.0". MigrationRunner compares the installed and cached versions with it.
 */
package ru.torbevik.appversion

/**
 * Класс для хранения версии приложения и сравнения между собой
 */
class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<AppVersion> {

    /**
     * Later parts are compared only on a tie, and numerically, so 3.9.5 sorts before 3.10.0
     * because 9 < 10.
     */
    override fun compareTo(other: AppVersion): Int {
        val majorOrder = major.compareTo(other.major)
        if (majorOrder != 0) return majorOrder
        val minorOrder = minor.compareTo(other.minor)
        if (minorOrder != 0) return minorOrder
        return patch.compareTo(other.patch)
    }

    override fun toString(): String = "$major.$minor.$patch"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    companion object {

        /**
         * Group 4 is the optional patch digits and group 5 an optional dash suffix such as
         * "-beta"; the suffix is matched but dropped.
         */
        private val versionPattern = Regex("^(\\d+)\\.(\\d+)(\\.(\\d+))?(-\\w+)?\$")

        fun parse(versionString: String): AppVersion {
            // A non-matching string throws a plain Exception. For "3.21", group 4 is empty, so
            // patch becomes 0 and the result is 3.21.0.
            val parsedVersion = versionPattern.matchEntire(versionString) ?: throw Exception()
            return AppVersion(
                major = parsedVersion.groupValues[1].toInt(),
                minor = parsedVersion.groupValues[2].toInt(),
                patch = if (parsedVersion.groupValues[4].isNotBlank()) parsedVersion.groupValues[4].toInt() else 0
            )
        }
    }
}
