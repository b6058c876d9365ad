package ru.torbevik.feature.reader.epub.legacy

import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationHandler

internal class SettingsCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Reading the value resolves the handler; the cast throws if it holds another type.
        val handler = activity.navigationHandler.value as NavigationHandler
        handler.setEnabled(value)
    }
}
