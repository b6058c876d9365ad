/*
 * Adapts a no-argument Kotlin lambda to View.OnClickListener and ignores the clicked view.
 */
package ru.torbevik.ui.views

import android.view.View

internal class OnClickAdapter(private val onClick: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        onClick()
    }
}
