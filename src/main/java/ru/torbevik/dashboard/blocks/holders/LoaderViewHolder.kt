/*
 * A holder with no fields and no binding, for the static loader view.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoaderViewHolder(v: View) : RecyclerView.ViewHolder(v)
