/*
 * Builds, at call time, a Koin module that turns two navigation lambdas into PodcastIdCallback and
 * PodcastCarouselAction bindings. Feature code can then trigger navigation by resolving these
 * interfaces, without referencing the caller.
 */
package ru.torbevik.podcast.databinding

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.feature.podcast.listened.PodcastIdCallback
import ru.torbevik.feature.podcast.listened.view.PodcastCarouselAction

class PodcastNavigationModule {

    companion object {

        /**
         * JvmStatic lets Java call this on the class directly. Because override = true, these
         * bindings replace earlier definitions of the same types, and every factory call wraps the
         * same captured lambdas.
         */
        @JvmStatic
        fun createModule(
            openPodcastById: (Long) -> Unit,
            openPodcastList: () -> Unit
        ): Module = module(override = true) {
            factory<PodcastIdCallback> {
                object : PodcastIdCallback {
                    override fun accept(podcastId: Long) {
                        openPodcastById(podcastId)
                    }
                }
            }

            factory<PodcastCarouselAction> {
                object : PodcastCarouselAction {
                    override fun perform() {
                        openPodcastList()
                    }
                }
            }
        }
    }

}
