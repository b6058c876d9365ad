// Stand-in for com.snakydesign.livedataextensions (livedata-extensions, not served here): only the
// members this app calls, built on MediatorLiveData.
@file:JvmName("Lives")

package com.snakydesign.livedataextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/** A LiveData that holds [value] from the start. */
fun <T> just(value: T): LiveData<T> = MutableLiveData<T>(value)

/** Each value of this LiveData passed through [function]. */
fun <X, Y> LiveData<X>.map(function: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { x -> result.value = function(x) }
    return result
}

/** Every value of every source, in the order they arrive. */
fun <T> merge(liveDataList: List<LiveData<T>>): LiveData<T> {
    val result = MediatorLiveData<T>()
    liveDataList.forEach { source -> result.addSource(source) { result.value = it } }
    return result
}

/** The latest values of all sources, emitted on each change of any of them once all have one. */
fun <T> combineLatest(sources: List<LiveData<out T>>): LiveData<List<T?>> {
    val result = MediatorLiveData<List<T?>>()
    val values = MutableList<T?>(sources.size) { null }
    val received = BooleanArray(sources.size)
    sources.forEachIndexed { index, source ->
        result.addSource(source) { value ->
            values[index] = value
            received[index] = true
            if (received.all { it }) {
                result.value = values.toList()
            }
        }
    }
    return result
}

/** [combineFunction] over the latest values of both sources, once each has emitted. */
fun <X, Y, R> combineLatest(first: LiveData<X>, second: LiveData<Y>, combineFunction: (X, Y) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var firstSet = false
    var secondSet = false
    var firstValue: X? = null
    var secondValue: Y? = null
    fun emit() {
        @Suppress("UNCHECKED_CAST")
        if (firstSet && secondSet) result.value = combineFunction(firstValue as X, secondValue as Y)
    }
    result.addSource(first) { firstValue = it; firstSet = true; emit() }
    result.addSource(second) { secondValue = it; secondSet = true; emit() }
    return result
}

/** [combineFunction] over the latest values of the three sources, once each has emitted. */
fun <X, Y, Z, R> combineLatest(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<Z>,
    combineFunction: (X, Y, Z) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    val set = BooleanArray(3)
    var firstValue: X? = null
    var secondValue: Y? = null
    var thirdValue: Z? = null
    fun emit() {
        @Suppress("UNCHECKED_CAST")
        if (set.all { it }) result.value = combineFunction(firstValue as X, secondValue as Y, thirdValue as Z)
    }
    result.addSource(first) { firstValue = it; set[0] = true; emit() }
    result.addSource(second) { secondValue = it; set[1] = true; emit() }
    result.addSource(third) { thirdValue = it; set[2] = true; emit() }
    return result
}
