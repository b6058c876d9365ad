/*
 * Navigation request to open the carried Uri; equality compares the link.
 */
package ru.torbevik.navigation

import android.net.Uri

data class OpenLink(
    val link: Uri
) : NavigationEvent()
