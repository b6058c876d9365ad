/*
 * Binds the shared preferences cache base to Counters, with the given SharedPreferences, the given
 * Gson and the name catalog_counters.
 */
package ru.torbevik.data.counters

import android.content.SharedPreferences

import com.google.gson.Gson

import ru.torbevik.data.repository.PreferencesCacheGateway
import ru.torbevik.net.model.Counters

class CountersGateway(prefs: SharedPreferences, gson: Gson) : PreferencesCacheGateway<Counters>(prefs, gson, Counters::class.java, "catalog_counters")
