package lifecycle.livedata.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that already holds [value], so an observer gets it as soon as it starts observing.
 */
fun <T> liveDataOf(value: T): LiveData<T> = MutableLiveData(value)
