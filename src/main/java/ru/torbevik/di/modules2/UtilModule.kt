/*
 * Registers FilterViewModel through Koin's viewModel DSL, with no dependencies.
 */
package ru.torbevik.di.modules2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.bookactions2.FilterViewModel

object UtilModule {

    val utilModule = module {
        viewModel { FilterViewModel() }
    }
}
