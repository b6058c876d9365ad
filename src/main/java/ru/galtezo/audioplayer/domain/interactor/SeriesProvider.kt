/*
 * Declares a suspending lookup of the series list for an id.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.net.model.Series

interface SeriesProvider {

    suspend fun getSeries(id: Long): List<Series>

}
