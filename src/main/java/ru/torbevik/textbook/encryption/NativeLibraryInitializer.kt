package ru.torbevik.textbook.encryption

class NativeLibraryInitializer {

    companion object {
        // The registration runs at most once per process.
        private val initializer = lazy {
            f.f.c.a.a0.a.m(true)
            f.f.c.a.a0.e_2.c()
        }

        private fun runInitializer() { initializer.value }
    }

    fun initialize() = runInitializer()
}
