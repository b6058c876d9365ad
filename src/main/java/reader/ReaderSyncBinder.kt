/*
 * While the activity is started, reads the alignment sync's isAvailable flag on every event the
 * sync emits and passes it to the panel view model, which exposes it as the listening button's
 * visibility.
 */
package reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity

/**
 * Shows the switch-to-listening button once the alignment of the book with its audiobook is
 * available.
 */
class ReaderSyncBinder {

    fun bind(activity: WebReaderActivity) {
        // Koin's getViewModel returns the instance kept in the activity's ViewModelStore, which is
        // the same one other users with the activity as owner get.
        val panel = activity.getViewModel<ReaderPanelViewModel>()
        activity.lifecycleScope.launchWhenStarted {
            // Nothing is set before the first event. The event's value is ignored, and the flag is
            // read again each time.
            activity.alignmentSync.value.events().collect {
                panel.setSyncAvailable(activity.alignmentSync.value.isAvailable)
            }
        }
    }
}
