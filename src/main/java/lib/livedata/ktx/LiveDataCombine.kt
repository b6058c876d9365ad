/*
 * Builds a MediatorLiveData that observes both sources. The latest value of each source is kept in
 * local variables shared by the two observers, and either observer emits once both sides have
 * arrived.
 */
package lib.livedata.ktx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines the latest values of this LiveData and [other]: nothing is emitted until both have a
 * value, then every update of either source emits [combiner] of the two latest values.
 */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, combiner: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Separate flags are used because a source may emit null as a real value; checking the values
    // against null would hold back emissions forever after a null.
    var hasFirst = false
    var hasSecond = false
    var first: A? = null
    var second: B? = null
    // The sources are observed only while the result has an active observer, so updates made
    // before that are delivered as the current values when observation starts.
    result.addSource(this) { value ->
        hasFirst = true
        first = value
        @Suppress("UNCHECKED_CAST")
        if (hasSecond) result.value = combiner(value, second as B)
    }
    result.addSource(other) { value ->
        hasSecond = true
        second = value
        @Suppress("UNCHECKED_CAST")
        if (hasFirst) result.value = combiner(first as A, value)
    }
    return result
}
