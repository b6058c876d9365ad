/*
 * Describes a list entry that can be shown, checked and unchecked.
 */
package ru.torbevik.selection

import ru.torbevik.cache.CompilationType

interface SelectableItem {

    val name: String
    val description: String?
    val selectionMode: CompilationType
    var isChecked: Boolean
}
