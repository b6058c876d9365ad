package ru.torbevik.start

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** [v] and every view inside it. */
fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The texts of the text views in [v] that are shown. */
fun shownTexts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    else -> emptyList()
}

/** A finger's tap on the middle of [v]: a press and a release given to its window, which hands them on. */
fun tapThroughWindow(v: View) {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val x = at[0] + v.width / 2f
    val y = at[1] + v.height / 2f
    val t = SystemClock.uptimeMillis()
    v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0))
}

/** What [adapter] tells its list from now on: "+p" an insert, "-p" a removal, "~p" a change at position p. */
fun notices(adapter: RecyclerView.Adapter<*>): List<String> = mutableListOf<String>().also { seen ->
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(p: Int, n: Int) { seen += "+$p" }
        override fun onItemRangeRemoved(p: Int, n: Int) { seen += "-$p" }
        override fun onItemRangeChanged(p: Int, n: Int) { seen += "~$p" }
    })
}
