/*
 * Acts as the item delegate that creates and fills credit payment rows. createViewHolder inflates
 * the row and passes along the shared click callback. bindViewHolder writes the book name, shows
 * or hides the active badge using CreditPaymentActive, and builds a date-and-credits line from
 * CreditDateFormatter and a plural resource.
 */
package ru.torbevik.feature.credit.presentation.history.list

import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.credit.domain.interactor.CreditDateFormatter
import ru.torbevik.credit.domain.interactor.CreditPaymentActive
import ru.torbevik.databinding6.ItemCreditPaymentsViewBinding
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.net.model.CreditPaymentInfo
import ru.torbevik.ui.common.visibleOrGoneIf

class CreditPaymentsAdapter(
    private val getFormattedPaymentDate: CreditDateFormatter,
    private val isRentForCreditActive: CreditPaymentActive,
    private val onCreditPaymentClick: (CreditPaymentInfo) -> Unit
) : ItemDelegate<CreditPaymentInfo, CreditPaymentViewHolder> {

    override fun bindViewHolder(holder: CreditPaymentViewHolder, model: CreditPaymentInfo) {
        // Storing the model on the holder is what lets its click listener report the payment
        // currently shown in this row.
        holder.payment = model
        holder.binding.paymentRentInfoBookName.text = model.book.name
        holder.binding.paymentRentInfoIsActive.visibleOrGoneIf(isRentForCreditActive.isActive(model))

        val date = getFormattedPaymentDate.format(model.createdAt)
        // The Int conversion of creditPrice picks the plural form, while the unconverted value
        // fills the format argument.
        val count = holder.binding.dateWithCredits.context.resources.getQuantityString(
            R.plurals.credit_count,
            model.rentProduct.creditPrice.toInt(),
            model.rentProduct.creditPrice
        )
        // The date and credit count are joined by a bullet, giving "<date> • <count>".
        holder.binding.dateWithCredits.text = "$date \u2022 $count"
    }

    override fun createViewHolder(parent: ViewGroup): CreditPaymentViewHolder {
        val binding = ItemCreditPaymentsViewBinding.inflate(parent.context.layoutInflater, parent, false)
        return CreditPaymentViewHolder(binding, onCreditPaymentClick)
    }
}
