/*
 * Caches each class's JVM name in a concurrent map; a miss computes and stores it, so concurrent
 * misses store the same string.
 */
package app.scope

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    private val classNameCache: MutableMap<KClass<*>, String> =
        ConcurrentHashMap()

    @JvmStatic
    fun getFullName(kClass: KClass<*>): String {
        return classNameCache[kClass] ?: cacheFullName(kClass)
    }

    @JvmStatic
    fun cacheFullName(kClass: KClass<*>): String {
        return kClass.java.name.also { classNameCache[kClass] = it }
    }
}
