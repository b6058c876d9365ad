/*
 * Holds the enabled flag, false at first, as LiveData. setEnabled posts the new value, so it may
 * be called from any thread.
 */
package highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Whether the listen-from-here highlight (text followed by the audiobook) can be offered for a
 * selection now.
 */
class HighlightListener {

    private val enabled = MutableLiveData(false)

    fun getEnabledLiveData(): LiveData<Boolean> = enabled

    fun setEnabled(value: Boolean) {
        enabled.postValue(value)
    }
}
