/*
 * Describes a selectable option by its title string resource, its position and its name.
 */
package ru.torbevik.model

import androidx.annotation.StringRes

interface OptionItem {
    @get:StringRes
    val titleRes: Int
    val position: Int
    val name: String
}
