package ru.torbevik.bookactions2

import androidx.lifecycle.ViewModel
import common.lifecycle.event.SingleLiveEvent

/**
 * Shared holder for one-shot string resource ids shown as messages.
 */
class DownloadMessageViewModel : ViewModel() {
    val errorMessage = SingleLiveEvent<Int>()
    val successMessage = SingleLiveEvent<Int>()
}
