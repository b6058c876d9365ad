/*
 * Callback for a tap on one series row in SeriesAdapter.
 */
package ru.torbevik.catalog.adapters

import ru.torbevik.net.model.Series

interface SeriesClickListener {

    fun onSeriesClick(series: Series)
}
