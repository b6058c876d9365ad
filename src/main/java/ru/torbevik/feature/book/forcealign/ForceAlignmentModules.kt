/*
 * Registers both force alignment gateways in Koin as factories, so each injection builds a new
 * gateway from resolved dependencies.
 */
package ru.torbevik.feature.book.forcealign

import org.koin.dsl.module

val module = module {
    factory {
        ForceAlignmentTextToAudioAutoBookmarkGateway(get(), get(), get(), get())
    }
    factory {
        ForceAlignmentAudioToTextAutoBookmarkGateway(
            api = get(),
            appDatabase = get(),
            mapFilesGateway = get(),
            findBookmark = get()
        )
    }
}
