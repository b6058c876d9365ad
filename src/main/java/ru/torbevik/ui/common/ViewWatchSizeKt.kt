/*
 * Emits the view's size after each layout pass as a cold Flow: collecting adds a layout-change
 * listener, and cancelling removes it. Repeated sizes are dropped, and nothing is emitted before
 * the first layout after collection starts.
 */
package ru.torbevik.ui.common

import android.view.View
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(ExperimentalCoroutinesApi::class)
fun View.watchSize(): Flow<Size> = callbackFlow {
  // one listener instance, so that the very same object can be removed again
  val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
    trySend(Size(v.width, v.height))
  }

  addOnLayoutChangeListener(listener)

  awaitClose {
    removeOnLayoutChangeListener(listener)
  }
}.distinctUntilChanged()
