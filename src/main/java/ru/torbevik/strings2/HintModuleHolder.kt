/*
 * Koin module binding TrialPrefs to a new HintPreferences on every resolution.
 */
package ru.torbevik.strings2

import org.koin.core.module.Module
import org.koin.dsl.module

object HintModuleHolder {

    val module: Module = module {
        factory<TrialPrefs> { HintPreferences() }
    }
}
