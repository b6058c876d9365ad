package ru.torbevik.partner.usecase

import ru.torbevik.ApiUrls
import ru.torbevik.partner.ServerPathProvider

/**
 * Delegates to the app's server address (ApiUrls), so the value follows whatever it resolves.
 */
internal class ApiServerPathProvider : ServerPathProvider {
    override fun getServerPath(): String {
        return ApiUrls.getDomain()
    }
}
