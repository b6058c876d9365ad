/*
 * Holds the row binding and the payment last bound to it. A single click listener, set once in
 * init, hands that payment to the callback. Clicks before any payment is bound do nothing.
 */
package ru.torbevik.feature.credit.presentation.history.list

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.databinding6.ItemCreditPaymentsViewBinding
import ru.torbevik.net.model.CreditPaymentInfo

class CreditPaymentViewHolder(
    val binding: ItemCreditPaymentsViewBinding,
    private val onCreditPaymentClick: (CreditPaymentInfo) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    var payment: CreditPaymentInfo? = null
        set(value) {
            field = value
        }

    init {
        itemView.setOnClickListener {
            payment?.let {
                onCreditPaymentClick.invoke(it)
            }
        }
    }
}
