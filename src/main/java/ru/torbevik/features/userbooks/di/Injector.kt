/*
 * Koin module that wires the user-books feature. It declares one shared, bounded thread pool, one
 * UserBooksPresenter created at startup, and factories for the repositories, use cases and
 * interactors that add and remove the user's books. Koin resolves each get() by the parameter's
 * type, from this or any other loaded module. The presenter is the only shared instance here:
 * every class that takes a UserBooksPresenter gets the same object.
 */
package ru.torbevik.features.userbooks.di

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import ru.torbevik.data.BooksFilesStorage
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.data.userbooks.DeleteUserBookUseCase
import ru.torbevik.data.userbooks.UserBooksGateway
import ru.torbevik.data.userbooks.expires.ExpireSoonBooksRepository
import ru.torbevik.data.userbooks.expires.GetExpireSoonUserBooksUseCase
import ru.torbevik.data.userbooks.sync.GetUserBooksUseCase
import ru.torbevik.data.userbooks.sync.UserBooksSyncRepository
import ru.torbevik.data.userbooks.sync2.UserBooksLocalRepository
import ru.torbevik.data.userbooks.sync2.UserBooksSyncUseCase
import ru.torbevik.playerintent.UserBooksPresenter
import ru.torbevik.features.userbooks.data.gateway.UserBooksLocalGateway
import ru.torbevik.features.userbooks.domain.interactor.AddBookToMyBooksImpl
import ru.torbevik.features.userbooks.domain.interactor.DeleteBookByInfo
import ru.torbevik.features.userbooks.domain.interactor.DeleteBookFromMyBooks
import ru.torbevik.features.userbooks.domain.interactor.OneClickActionToggle
import ru.torbevik.userbooks.UserBooksRepository
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel

val koin: Module = module {
    // Core size is the processor count and the maximum is one more. ThreadPoolExecutor adds
    // threads beyond the core only once the queue is full. With 4 processors, 4 threads run, up to
    // 100 tasks wait, a 5th thread starts on the 101st waiting task, and further tasks are
    // rejected. The extra thread stops after 20 idle seconds.
    single<ExecutorService> {
        ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors() + 1,
                20,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(100)
        )
    }

    // createdAtStart builds the presenter when Koin starts, so registerEvents runs at launch
    // rather than on first injection.
    single(createdAtStart = true) {
        UserBooksPresenter(get(), get()).apply { registerEvents() }
    }

    // The user's books as the presenter and the user-book screens reach them: the local rows
    // (BookRepository) and their sync with the server.
    factory { UserBooksLocalRepository(androidContext(), get()) }
    // Each factory builds a new instance on every get(), so these classes hold no state between
    // uses.
    factory { UserBooksSyncUseCase(get(), get()) }
    factory { UserBooksSyncRepository(androidContext(), get()) }
    factory { GetUserBooksUseCase(get(), get()) }
    factory { BooksFilesStorage(get()) }
    factory { UserBooksGateway(get(), get(), get()) }
    factory { AddUserBookUseCase(get(), get()) }
    factory { DeleteUserBookUseCase(get(), get()) }
    factory { ExpireSoonBooksRepository(androidContext()) }
    factory { GetExpireSoonUserBooksUseCase(get(), get()) }

    // Add to / remove from my books, as the book lists and search results (AdditionToMyBooksViewModel),
    // the player and the bookset screen take them.
    factory<UserBookAddGateway> { AddBookToMyBooksImpl(get(), get(), get(), get()) }
    // Gives DeleteBookByInfo its lookup of local book rows.
    factory { UserBooksLocalGateway(get()) }
    // The five get() calls are matched to the constructor's parameters by type, not by position.
    factory { DeleteBookFromMyBooks(get(), get(), get(), get(), get()) }
    factory { DeleteBookByInfo(get(), get()) }
    factory { OneClickActionToggle(get()) }
    factory { UserBooksRepository(get(), get()) }
    // The view model lives as long as its owning screen's ViewModel scope, not per injection.
    viewModel { AdditionToMyBooksViewModel(get(), get()) }
}
