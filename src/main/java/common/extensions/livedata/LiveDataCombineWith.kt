/*
 * Built on MediatorLiveData, which forwards source updates only while the result itself is
 * observed.
 */
package common.extensions.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Recomputes [body] from the latest value of this LiveData (null until it has one) and the latest
 * value of [source] whenever either changes; nothing is emitted before [source] has a value.
 */
fun <A, B, R> LiveData<A>.combineWith(source: LiveData<B>, body: (A?, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // A flag is used rather than a null check, since B may be nullable and a null value still
    // counts as received.
    var hasSource = false
    var sourceValue: B? = null
    result.addSource(this) { value ->
        @Suppress("UNCHECKED_CAST")
        if (hasSource) result.value = body(value, sourceValue as B)
    }
    result.addSource(source) { value ->
        hasSource = true
        sourceValue = value
        result.value = body(this.value, value)
    }
    return result
}
