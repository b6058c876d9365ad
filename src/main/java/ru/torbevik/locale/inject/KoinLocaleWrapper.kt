/*
 * Hands out locale-wrapped contexts through a LocalizedContextFactory fetched from Koin; getValue
 * lets an instance act as a property delegate in AuthStateTrackingActivity, returning itself.
 */
package ru.torbevik.locale.inject

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.base.AuthStateTrackingActivity
import ru.torbevik.locale.usecase.LocalizedContextFactory
import kotlin.reflect.KProperty

class KoinLocaleWrapper : KoinComponent {

    /**
     * Fetched on first use, without locking.
     */
    private val wrapper: LocalizedContextFactory by lazy(LazyThreadSafetyMode.NONE) {
        get<LocalizedContextFactory>()
    }

    fun wrapContext(context: Context): Context {
        return wrapper.wrapContext(context)
    }

    operator fun getValue(
        authStateTrackingActivity: AuthStateTrackingActivity,
        property: KProperty<*>
    ): KoinLocaleWrapper {
        return this
    }

}
