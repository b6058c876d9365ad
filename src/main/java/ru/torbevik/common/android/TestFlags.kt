/*
 * Process-wide test-mode flag; false by default and settable only within this object.
 */
package ru.torbevik.common.android

object TestFlags {
    var isTestMode: Boolean = false
        private set
}
