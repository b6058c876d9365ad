/*
 * Builds view holders for the payments list and wires each row's click to push that row's payment
 * onto a relay.
 */
package ru.torbevik.ui.payments

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.torbevik.R
import ru.torbevik.net.model.PaymentInfo

/**
 * Зачем нужен: создать элемент списка покупок
 */
object PaymentItemFactory {

    fun create(parent: ViewGroup, itemClicksBus: com.jakewharton.rxrelay2.Relay<PaymentInfo>, payments: List<PaymentInfo>): PaymentViewHolder {
        return createHolder(parent, itemClicksBus, payments)
    }

    private fun createHolder(parent: ViewGroup, itemClicksBus: com.jakewharton.rxrelay2.Relay<PaymentInfo>, payments: List<PaymentInfo>): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payments_view, parent, false)
        val holder: PaymentViewHolder = PaymentViewHolder(view)
        // The position is read when the row is clicked, not when the holder is created, so
        // payments must be the same list the adapter is currently showing.
        holder.itemView.setOnClickListener { itemClicksBus.accept(payments[holder.adapterPosition]) }
        return holder
    }

}
