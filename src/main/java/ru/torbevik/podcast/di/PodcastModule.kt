/*
 * Registers the promotion helpers as Koin factories, so every injection creates a fresh instance.
 */
package ru.torbevik.podcast.di

import org.koin.dsl.module
import ru.torbevik.podcast.promotion.CounterFormatter
import ru.torbevik.podcast.promotion.PodcastCountChecker
import ru.torbevik.podcast.promotion.PodcastPromotionGate
import ru.torbevik.podcast.promotion.RegionGate
import ru.torbevik.podcast.promotion.SearchPromotionFeature

val podcastModule = module {
    // Each get() resolves one constructor argument by its type from the container.
    factory { PodcastPromotionGate(get(), get()) }
    factory { RegionGate(get()) }
    factory { PodcastCountChecker(get()) }
    factory { CounterFormatter(get()) }
    factory { SearchPromotionFeature(get()) }
}
