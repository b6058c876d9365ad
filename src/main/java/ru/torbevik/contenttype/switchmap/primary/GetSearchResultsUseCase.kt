/*
 * Runs one combined search for up to count results, awaits the response and returns it through
 * checkResponse.
 */
package ru.torbevik.contenttype.switchmap.primary

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.search.Search
import ru.torbevik.util.network.checkResponse

class GetSearchResultsUseCase(private val api: MyBookApi) {
    suspend fun get(query: String, count: Int): Search {
        return api.searchAll(query, count).await().checkResponse()
    }
}
