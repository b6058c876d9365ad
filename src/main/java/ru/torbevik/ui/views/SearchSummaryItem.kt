/*
 * Implementers supply both values, and the id must name a plurals resource, as the annotation
 * checks.
 */
package ru.torbevik.ui.views

import androidx.annotation.PluralsRes

/**
 * One entry of [BookSearchSummaryView]: a result count and the plural resource that words it.
 */
interface SearchSummaryItem {

    @PluralsRes
    fun getDefaultQuantizationResId(): Int

    fun getCount(): Int
}
