package ru.torbevik.features.userbooks.di

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.playerintent.UserBooksPresenter

val koin: Module = module {
    single<ExecutorService> {
        // Core threads equal the CPU count; with a bounded queue of 100, extra threads up to
        // cores+1 start only once the queue is full, and idle extras die after 20 seconds.
        ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors() + 1,
                20,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(100)
        )
    }

    // Created eagerly and started at once, so user books begin loading before anything asks for
    // the presenter.
    single(createdAtStart = true) {
        UserBooksPresenter(get(), get()).apply { registerEvents() }
    }
}
