/*
 * Koin module that builds a new ProfileLinkBuilder on each request, with GetProfile resolved from
 * the graph.
 */
package ru.torbevik.feature.auth.limiting.di

import org.koin.dsl.module
import ru.torbevik.feature.auth.limiting.profile.ProfileLinkBuilder

val limitingModule = module {
    factory {
        ProfileLinkBuilder(
            getProfile = get()
        )
    }
}
