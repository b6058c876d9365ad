/*
 * Displays a list of PaymentInfo as rows that show each payment's creation date.
 * PaymentItemFactory builds the row views and receives the click relay.
 */
package ru.torbevik.ui.payments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import ru.torbevik.net.model.PaymentInfo

class PaymentsAdapter(
        private val clicks: PublishRelay<PaymentInfo>
) : RecyclerView.Adapter<PaymentViewHolder>() {

    private var items = emptyList<PaymentInfo>()

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = items[position]

        // The created string is parsed with the ISO pattern and then re-formatted with the display
        // pattern, both taken from PaymentsInfoActivity.
        holder.dateView.text = PaymentsInfoActivity.displayDateFormat.format(PaymentsInfoActivity.isoDateFormat.parse(payment.created))
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PaymentItemFactory.create(parent, clicks, items)

    fun setItems(value: List<PaymentInfo>) {
        this.items = value
        // This redraws every row, because nothing records which items changed.
        notifyDataSetChanged()
    }

}
