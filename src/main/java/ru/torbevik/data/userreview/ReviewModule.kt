/*
 * Registers Koin factories, so each injection builds a new repository and use case.
 */
package ru.torbevik.data.userreview

import org.koin.dsl.module

object ReviewModule{
    val module = module {
        factory<UserReviewRepository> { CursorUserReviewRepository(get()) }
        factory { GetUserReviewUseCase(get(), get(), get()) }
    }
}
