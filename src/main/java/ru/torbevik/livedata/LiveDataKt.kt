/*
 * Helpers that merge LiveData sources through a MediatorLiveData. Each source callback saves that
 * source's latest value in a captured local and raises its flag, and a combined value is emitted
 * once every flag is up. The zip variants lower the flags after each emission, while combineLatest
 * keeps them up. Each call gets its own captured state. As with any MediatorLiveData, the sources
 * are observed only while the result has active observers.
 */
package ru.torbevik.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits only after both sources have changed since the last emission, using the latest value of
 * each. Example: first sends A1 then A2, and second sends B1, which emits zip(A2, B1). A later B2
 * waits until first sends A3 and then emits zip(A3, B2).
 */
fun <T, Y, Z> zipLatest(
    first: LiveData<T>,
    second: LiveData<Y>,
    zipFunction: (T, Y) -> Z
): LiveData<Z> {

    // This flag records whether first has emitted since the last zipped value.
    var shouldDeliverThis = false
    var thisValue: T? = null

    var shouldDeliverOther = false
    var otherValue: Y? = null

    val result = MediatorLiveData<Z>()

    result.addSource(first) { value ->
        shouldDeliverThis = true
        thisValue = value

        if (shouldDeliverThis && shouldDeliverOther) {
            result.setValue(zipFunction(value, otherValue as Y))

            shouldDeliverThis = false
            shouldDeliverOther = false
        }
    }

    result.addSource(second) { value ->
        shouldDeliverOther = true
        otherValue = value

        if (shouldDeliverThis && shouldDeliverOther) {

            shouldDeliverThis = false
            shouldDeliverOther = false

            result.setValue(zipFunction(thisValue as T, value))
        }
    }

    return result
}

/**
 * Works like zipLatest but with three sources: all three must emit again before the next value is
 * produced.
 */
fun <T, Y, X, Z> zipLatestThree(
    first: LiveData<T>,
    second: LiveData<Y>,
    third: LiveData<X>,
    zipFunction: (T, Y, X) -> Z
): LiveData<Z> {

    var shouldDeliverThis = false
    var thisValue: T? = null

    var shouldDeliverOther = false
    var otherValue: Y? = null

    var shouldDeliverOtherTwo = false
    var otherValueTwo: X? = null

    val result = MediatorLiveData<Z>()

    result.addSource(first) { value ->
        shouldDeliverThis = true
        thisValue = value

        if (shouldDeliverThis && shouldDeliverOther && shouldDeliverOtherTwo) {
            result.setValue(zipFunction(value, otherValue as Y, otherValueTwo as X))

            shouldDeliverThis = false
            shouldDeliverOther = false
            shouldDeliverOtherTwo = false
        }
    }

    result.addSource(second) { value ->
        shouldDeliverOther = true
        otherValue = value

        if (shouldDeliverThis && shouldDeliverOther && shouldDeliverOtherTwo) {

            shouldDeliverThis = false
            shouldDeliverOther = false
            shouldDeliverOtherTwo = false

            result.setValue(zipFunction(thisValue as T, value, otherValueTwo as X))
        }
    }

    result.addSource(third) { value ->
        shouldDeliverOtherTwo = true
        otherValueTwo = value

        if (shouldDeliverThis && shouldDeliverOther && shouldDeliverOtherTwo) {

            shouldDeliverThis = false
            shouldDeliverOther = false
            shouldDeliverOtherTwo = false

            result.setValue(zipFunction(thisValue as T, otherValue as Y, value))
        }
    }

    return result
}

/**
 * The flags are never reset, so nothing is sent until all three sources have emitted once. After
 * that, every emission from any source recomputes with the other two latest values. Example: after
 * X1, Y1, T1 it emits f(X1, Y1, T1), and a later Y2 alone emits f(X1, Y2, T1).
 */
fun <X, Y, T, Z> combineLatest(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    combineFunction: (X, Y, T) -> Z
): LiveData<Z> {

    var shouldDeliverFirst = false
    var firstValue: X? = null

    var shouldDeliverSecond = false
    var secondValue: Y? = null

    var shouldDeliverThird = false
    var thirdValue: T? = null

    val result = MediatorLiveData<Z>()

    result.addSource(first) { value ->
        shouldDeliverFirst = true
        firstValue = value

        if (shouldDeliverFirst && shouldDeliverSecond && shouldDeliverThird) {
            result.setValue(combineFunction(value, secondValue as Y, thirdValue as T))
        }
    }

    result.addSource(second) { value ->
        shouldDeliverSecond = true
        secondValue = value

        if (shouldDeliverFirst && shouldDeliverSecond && shouldDeliverThird) {
            result.setValue(combineFunction(firstValue as X, value, thirdValue as T))
        }
    }

    result.addSource(third) { value ->
        shouldDeliverThird = true
        thirdValue = value

        if (shouldDeliverFirst && shouldDeliverSecond && shouldDeliverThird) {
            result.setValue(combineFunction(firstValue as X, secondValue as Y, value))
        }
    }

    return result
}

/**
 * Null emissions are dropped, so observers keep the last non-null value.
 */
fun <X : Any> LiveData<out X?>.ignoreNullValues(): LiveData<X> {
    val result = MediatorLiveData<X>()
    result.addSource(this) { value ->
        if (value != null) {
            result.setValue(value)
        }
    }

    return result
}
