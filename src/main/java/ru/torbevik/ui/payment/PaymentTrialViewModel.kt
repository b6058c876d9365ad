/*
 * Builds the texts for the trial payment screen from one product given at construction. The
 * product is wrapped in a LiveData and turned into a day count by the price calculator. That
 * single trialDays stream feeds the title, the rebill notice and the trial label, so all three use
 * the same number.
 */
package ru.torbevik.ui.payment

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import java.text.SimpleDateFormat
import java.util.Locale
import ru.torbevik.R
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.model.Product
import ru.torbevik.ui.payment.usecase.TrialPeriodLabelFormatter

/**
 * Экран о пробной оплате.
 */
internal class PaymentTrialViewModel(
    resources: Resources,
    product: Product,
    getTrialDays: PriceCalculator,
    formatPriceUseCase: PriceFormatter,
    getTrialTypeForPayment: TrialPeriodLabelFormatter,
) : ViewModel() {

    /**
     * A null product throws here because this screen requires one. The Long returned by
     * calculatePrice is used as the number of trial days.
     */
    private val trialDays: LiveData<Long> = MutableLiveData(product).map {
        getTrialDays.calculatePrice(
            product = it ?: throw IllegalStateException("can't be null on this screen")
        )
    }

    val title: LiveData<String> = trialDays.map { days ->
        resources.getString(
            R.string.trial_title,
            resources.getQuantityString(R.plurals.payment_days, days.toInt(), days),
        )
    }

    /**
     * The date is DateUtils2.dateAfterDays for the day count, formatted as dd.MM.yyyy in the
     * default locale. The price is the product's full user price.
     */
    val rebillText: LiveData<String> = trialDays.map { days ->
        resources.getString(
            R.string.trial_4_next_rebill,
            resources.getQuantityString(R.plurals.payment_days, days.toInt(), days),
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .format(DateUtils2.dateAfterDays(days.toInt()).time),
            formatPriceUseCase.format(product.price.fullPriceForUser),
        )
    }

    val trialType = trialDays.map { getTrialTypeForPayment.formatTrialLabel(trialDays = it) }
}
