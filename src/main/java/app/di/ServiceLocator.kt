package app.di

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
        qualifier: t.a.c.j.a? = null,
        parameters: (() -> t.a.c.i.a)? = null
    ): T {
        return container().f(clazz.kotlin, qualifier, parameters)
            ?: container().f(clazz.kotlin, qualifier, parameters)
    }

    /**
     * The container is looked up on every call and never stored here.
     */
    @JvmStatic
    fun container(): t.a.c.a = t.a.c.d.d_2.b.a()

    @JvmStatic
    fun <T : Any> lazy(clazz: Class<T>): Lazy<T> {
        return lazyIn(clazz, null)
    }

    @JvmStatic
    fun <T : Any> lazyIn(clazz: Class<T>, qualifier: t.a.c.j.a?): Lazy<T> {
        return lazyResolve(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T : Any> lazyResolve(
        clazz: Class<T>,
        qualifier: t.a.c.j.a? = null,
        parameters: (() -> t.a.c.i.a)? = null,
    ): Lazy<T> {
        // NONE adds no locking, so concurrent first reads may each run get; resolution waits until
        // the first read.
        return kotlin.lazy(LazyThreadSafetyMode.NONE) {
            get(clazz, qualifier, parameters)
        }
    }
}
