/*
 * Two one-shot event channels that carry string resource IDs for download success and error
 * messages.
 */
package ru.torbevik.bookactions2

import androidx.lifecycle.ViewModel
import ru.torbevik.common.SingleLiveEvent

class DownloadMessageViewModel : ViewModel() {
    val errorMessage = SingleLiveEvent<Int>()
    val successMessage = SingleLiveEvent<Int>()
}
