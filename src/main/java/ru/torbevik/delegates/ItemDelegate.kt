/*
 * Per-model contract: create a holder under a parent, then bind a model into it.
 */
package ru.torbevik.delegates

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface ItemDelegate<M, H : RecyclerView.ViewHolder> {
    fun createViewHolder(parent: ViewGroup): H
    fun bindViewHolder(vh: H, model: M)
}
