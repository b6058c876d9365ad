/*
 * Decides whether a credit payment is still within its rent period.
 */
package ru.torbevik.credit.domain.interactor

import java.util.Calendar
import ru.torbevik.interactor.locale.LocaleProvider
import ru.torbevik.net.model.CreditPaymentInfo

class CreditPaymentActive(private val getAppLocale: LocaleProvider) {

    fun isActive(creditPaymentInfo: CreditPaymentInfo): Boolean {
        val locale = getAppLocale.getLocale()
        val paymentDateCalendar = Calendar.getInstance(locale)
        paymentDateCalendar.time = creditPaymentInfo.createdAt
        // Expiry is createdAt plus rentPeriodInDays, so day 1 plus 30 gives day 31 at the same
        // time; the payment is active only while that is strictly after now.
        paymentDateCalendar.add(Calendar.DATE, creditPaymentInfo.rentProduct.rentPeriodInDays)
        return paymentDateCalendar.after(Calendar.getInstance(locale))
    }
}
