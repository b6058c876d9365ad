/*
 * Specializes PreferencesCacheGateway to Products by passing the preferences, Gson and key prefix
 * through, so that one object serves as the ProductsGateway.
 */
package ru.torbevik.data.products

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.torbevik.data.repository.PreferencesCacheGateway
import ru.torbevik.net.model.payments.Products

class PreferencesProductsGateway(
    preferences: SharedPreferences,
    gson: Gson,
    keyPrefix: String
) : PreferencesCacheGateway<Products>(preferences, gson, Products::class.java, keyPrefix), ProductsGateway
