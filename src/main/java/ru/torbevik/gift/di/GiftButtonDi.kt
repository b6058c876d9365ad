package ru.torbevik.gift.di

import org.koin.core.module.Module
import org.koin.dsl.module

object GiftButtonDi {
    fun createModule(
        onActivateClickListener: () -> Unit
    ): Module = module {
        // Registers the click callback as a factory of type () -> Unit.
        factory {
            onActivateClickListener
        }
    }
}
