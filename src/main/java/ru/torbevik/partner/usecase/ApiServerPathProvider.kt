package ru.torbevik.partner.usecase

import ru.torbevik.ApplicationConfig
import ru.torbevik.partner.ServerPathProvider

/**
 * Delegates to the global application config, so the value follows whatever that config holds.
 */
internal class ApiServerPathProvider : ServerPathProvider {
    override fun getServerPath(): String {
        return ApplicationConfig.Api.getServerPath()
    }
}
