/*
 * Callback for a tap on one bookset row in BooksetAdapter.
 */
package ru.torbevik.catalog.adapters

import ru.torbevik.net.model.Bookset

interface BooksetClickListener {
    fun onBooksetClick(bookset: Bookset)
}
