/*
 * Each constant carries its label's string resource; titleRes and position fulfil OptionItem, with
 * position taken from declaration order, so NEW_FIRST is 0 and OLD_FIRST is 1, and reordering the
 * constants changes their positions.
 */
package ru.torbevik.feature.sort.domain.model

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.model.OptionItem

/**
 * Order of a dated list (a podcast's episodes): newest entries first or oldest first. Offered in
 * sort spinners, so each entry has a title; its position is its ordinal.
 */
enum class SortOrder(@get:StringRes @param:StringRes private val labelRes: Int) : OptionItem {
    NEW_FIRST(R.string.sort_order_new_first),
    OLD_FIRST(R.string.sort_order_old_first);

    override val titleRes: Int
        get() = labelRes

    override val position: Int
        get() = ordinal
}
