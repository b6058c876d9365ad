/*
 * Caches ServiceInfo in SharedPreferences through the PreferencesCacheGateway base. It passes
 * Gson, the class and the name "serviceInfo" to that base, and adds no members of its own.
 */
package ru.torbevik.service.memory

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.torbevik.data.repository.PreferencesCacheGateway
import ru.torbevik.net.model.ServiceInfo

class PreferencesServiceInfoGateway(
        preferences: SharedPreferences,
        gson: Gson
) : ServiceInfoCacheGateway,
        PreferencesCacheGateway<ServiceInfo>(preferences, gson, ServiceInfo::class.java, "serviceInfo")
