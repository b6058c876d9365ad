/*
 * Runs block only while the holder has an adapter position.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

inline fun RecyclerView.ViewHolder.dropNoPositionActions(block: () -> Unit) {
    if (adapterPosition != RecyclerView.NO_POSITION) {
        block()
    }
}
