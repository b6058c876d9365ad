/*
 * Loads the native "oauth" library on first use and exposes two native string functions.
 */
package ru.torbevik.feature.security

object OAuth {
    init {
        System.loadLibrary("oauth")
    }

    external fun cK(): String
    external fun cS(): String
}
