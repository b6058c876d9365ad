/*
 * Registers Koin bindings that wire the audiobook lookup interactor to in-memory, local and remote
 * gateway implementations, plus a downloaded-group counter. Every binding here is a factory, so
 * each injection builds a fresh instance, and an InMemoryGateway is not shared between the objects
 * that receive it.
 */
package ru.torbevik.app.audio

import org.koin.dsl.module
import ru.torbevik.audiobooks.data.AudioBooksLocalGatewayImpl
import ru.torbevik.audiobooks.data.AudioBooksRemoteGatewayImpl
import ru.torbevik.audiobooks.data.InMemoryAudioBooksGatewayImpl
import ru.torbevik.audiobooks.gateway.InMemoryGateway
import ru.torbevik.audiobooks.gateway.LocalGateway
import ru.torbevik.audiobooks.gateway.RemoteGateway
import ru.torbevik.audiobooks.interactor.GetAudioBookImpl
import ru.galtezo.audioplayer.domain.interactor.DownloadedGroupCounter
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

val audioModule = module {

    // Koin resolves each of the four get() calls by the type of the matching constructor
    // parameter.
    factory<GetAudioBook> { GetAudioBookImpl(get(), get(), get(), get()) }
    factory<InMemoryGateway> { InMemoryAudioBooksGatewayImpl() }
    factory<LocalGateway> { AudioBooksLocalGatewayImpl(get(), get()) }
    factory<RemoteGateway> { AudioBooksRemoteGatewayImpl(get()) }

    factory { DownloadedGroupCounter(get(), get()) }

}
