/*
 * Registers, inside a Koin scope, one conflated broadcast channel for text selections and one for
 * annotation clicks, plus a sender and a flow wrapper over each. The channels are scoped, so every
 * sender and flow created in the same scope shares one channel, while the wrappers are factories
 * rebuilt on each lookup. Conflation means a new subscriber first receives the latest sent value
 * and sending never suspends.
 */
@file:JvmName("TextBookReaderModuleKt")

package ru.torbevik.textreader.di

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import ru.torbevik.feature.book.text.reader.api.AnnotationClickEvent
import ru.torbevik.feature.book.text.reader.api.Selection
import ru.torbevik.textreader.events.AnnotationClickFlow
import ru.torbevik.textreader.events.AnnotationClickSender
import ru.torbevik.textreader.events.SelectionFlow
import ru.torbevik.textreader.events.SelectionSender

// Both channels are registered as BroadcastChannel; the selection channel is told apart by this qualifier
val readerTag: Qualifier = named("feature-book-text-reader")

fun ScopeDSL.addTextBookReaderDeclarations() {
    scoped<BroadcastChannel<Selection?>>(readerTag) { ConflatedBroadcastChannel() }
    factory { SelectionSender(get<BroadcastChannel<Selection?>>(readerTag)) }
    // Without the qualifier this lookup would seek an unqualified BroadcastChannel<Selection?>;
    // the type is inferred from SelectionFlow's constructor.
    factory { SelectionFlow(get(readerTag)) }
    // Registered without a qualifier, so the sender and flow below find it by type alone.
    scoped<BroadcastChannel<AnnotationClickEvent>> { ConflatedBroadcastChannel() }
    factory { AnnotationClickSender(get<BroadcastChannel<AnnotationClickEvent>>()) }
    factory { AnnotationClickFlow(get()) }
}
