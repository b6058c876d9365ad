/*
 * Declares one synchronous yes-or-no check of whether access is granted.
 */
package ru.torbevik.feature.auth.limiting.access

interface AccessChecker {

    fun isGranted(): Boolean
}
