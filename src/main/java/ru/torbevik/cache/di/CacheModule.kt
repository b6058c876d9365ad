package ru.torbevik.cache.di

object CacheModule {
    /**
     * Built once, on first access to the object, from the shared definitions instance.
     */
    val module = t.a.d.a.b(false, false, CacheModuleDefinitions.instance, 3, null)
}
