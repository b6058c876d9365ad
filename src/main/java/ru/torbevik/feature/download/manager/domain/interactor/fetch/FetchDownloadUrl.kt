/*
 * Declares a class whose Fetch and GetUrlForDownloadId arguments are plain constructor parameters,
 * not stored properties.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId

class FetchDownloadUrl constructor(fetch: Fetch, getUrlForDownloadId: GetUrlForDownloadId)
