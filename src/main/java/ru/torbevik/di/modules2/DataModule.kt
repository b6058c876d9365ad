/*
 * Provides Koin factories for loading, saving and mapping book info, where
 * LoadBookInfoByUriUseCase gets whatever is bound as BookInfoUpdater, here BookInfoSaver.
 */
package ru.torbevik.di.modules2

import android.content.Context
import com.google.gson.Gson
import org.koin.dsl.module
import ru.torbevik.repository.BookInfoUpdater
import ru.torbevik.data.mapper.BookInfoMapper
import ru.torbevik.data.repository.BookInfoSaver
import ru.torbevik.data.usecase.LoadBookInfoByUriUseCase
import ru.torbevik.net.MyBookApi

object DataModule {

    val dataModule = module {

        factory<BookInfoUpdater> { BookInfoSaver(get<Context>()) }
        factory { LoadBookInfoByUriUseCase(get<MyBookApi>(), get<BookInfoUpdater>()) }

        factory { BookInfoMapper(get<Gson>()) }
    }
}
