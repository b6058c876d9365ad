/*
 * Plain ViewHolder that wraps an inflated view and holds no extra state.
 */
package ru.torbevik.delegates

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DelegateViewHolder(view: View) : RecyclerView.ViewHolder(view)
