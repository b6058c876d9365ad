package ru.torbevik.ui.views.subscription

/**
 * Id считается заданным, если он не равен -1.
 */
class IdValidator {

    /**
     * Only -1 is rejected; zero and other negative values count as valid.
     */
    fun isValidId(id: Int): Boolean = id != -1
}
