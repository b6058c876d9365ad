/*
 * Resolves instances from the global Koin container for Java and Kotlin callers, either at once
 * through get or later through Lazy wrappers. Every overload ends in the three-argument get,
 * passing null for any missing qualifier or parameters.
 */
package app.di

import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T {
        return get(clazz, null, null)
    }

    /**
     * Resolves the instance from the container, asking it a second time if the first lookup gave nothing.
     */
    @JvmStatic
    fun <T : Any> get(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null
    ): T {
        // getOrNull returns null when nothing matches, so the second call, Koin's get, is the one
        // that reports a missing definition by throwing.
        return container().getOrNull(clazz.kotlin, qualifier, parameters)
            ?: container().get(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    fun container(): Koin = KoinContextHandler.get()

    @JvmStatic
    fun <T : Any> lazy(clazz: Class<T>): Lazy<T> {
        return lazyIn(clazz, null)
    }

    @JvmStatic
    fun <T : Any> lazyIn(clazz: Class<T>, qualifier: Qualifier?): Lazy<T> {
        return lazyResolve(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T : Any> lazyResolve(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null,
    ): Lazy<T> {
        // NONE mode adds no locking: the lookup runs on the first read of the value, on whichever
        // thread makes that read.
        return kotlin.lazy(LazyThreadSafetyMode.NONE) {
            get(clazz, qualifier, parameters)
        }
    }
}
