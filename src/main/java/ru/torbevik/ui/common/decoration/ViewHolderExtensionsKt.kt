/*
 * Shortcuts that let a view holder reach its item view's Context and Resources directly.
 */
package ru.torbevik.ui.common.decoration

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.context: Context get() = itemView.context
val RecyclerView.ViewHolder.resources: Resources get() = context.resources
