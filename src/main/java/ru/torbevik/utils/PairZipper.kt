/*
 * Combines two stream values into a Pair for RxJava operators that take a BiFunction.
 */
package ru.torbevik.utils

import io.reactivex.functions.BiFunction

class PairZipper<T1 : Any, T2 : Any> : BiFunction<T1, T2, Pair<T1, T2>> {

    @Throws(Exception::class)
    override fun apply(t1: T1, t2: T2): Pair<T1, T2> = Pair(t1, t2)
}
