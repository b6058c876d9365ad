/*
 * Keeps the slugs of payment methods in SharedPreferences as one string set and reads them back as
 * a list.
 */
package ru.torbevik.data.repository

import android.content.SharedPreferences
import ru.torbevik.net.model.ServiceInfo

class PaymentMethodsStorage(
    private val preferences: SharedPreferences
) {

    /**
     * Order is not preserved, and a missing key gives an empty list.
     */
    fun getPaymentMethods(): List<String> = preferences.getStringSet(KEY, emptySet())?.toList() ?: listOf()

    fun savePaymentMethods(paymentMethods: Collection<ServiceInfo.PaymentMethod>) {
        // Duplicate slugs collapse into one, and apply writes asynchronously.
        preferences.edit().putStringSet(KEY, paymentMethods.map { it.slug }.toSet()).apply()
    }

    companion object {
        private const val KEY = "paymentMethods"
    }
}
