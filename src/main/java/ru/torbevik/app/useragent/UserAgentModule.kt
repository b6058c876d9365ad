/*
 * Registers UserAgentProvider as a Koin single, so its cached string is built once.
 */
package ru.torbevik.app.useragent

import org.koin.dsl.module

val userAgentModule = module {

    single { UserAgentProvider(get()) }

}
