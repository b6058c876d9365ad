/*
 * Builds a DownloadMessageViewModel, which needs neither parameters nor resolved dependencies.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions2.DownloadMessageViewModel

val DownloadMessageViewModelDefinition: Definition<DownloadMessageViewModel> = {
	DownloadMessageViewModel()
}
