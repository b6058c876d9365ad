/*
 * Row holder for the payments list; it caches the date TextView so binding skips the lookup.
 */
package ru.torbevik.ui.payments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R

class PaymentViewHolder(
        view: View
) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = itemView.findViewById(R.id.date)
}
