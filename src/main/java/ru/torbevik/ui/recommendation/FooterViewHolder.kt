/*
 * Wraps the footer item's view; the adapter binds nothing to it.
 */
package ru.torbevik.ui.recommendation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
