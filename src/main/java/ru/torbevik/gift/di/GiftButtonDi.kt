package ru.torbevik.gift.di

import org.koin.core.module.Module
import org.koin.dsl.module

object GiftButtonDi {
    fun createModule(
        onActivateClickListener: () -> Unit
    ): Module = module(override = true) {
        // Registers the click callback as a factory of type () -> Unit; the dashboard loaded last
        // (each dashboard page loads its own on resume) gives the one in force.
        factory {
            onActivateClickListener
        }
    }
}
