/*
 * Registers Koin factories for the device checks and the visible-book count provider, so each
 * injection creates a new instance.
 */
package ru.torbevik.presentation

import org.koin.dsl.module
import ru.torbevik.common.device.ResourcesOrientationCheck
import ru.torbevik.common.device.ResourcesPhoneCheck

/**
 * Common types for simpler injection
 *
 */
val appModule = module {
    factory { ResourcesPhoneCheck(get()) }
    factory { ResourcesOrientationCheck(get()) }
    factory {
        // Both get() calls resolve from the two factories above.
        MaxVisibleBooksProvider(
            isPhone = get(),
            isPortrait = get(),
        )
    }
}
