package ru.torbevik.hints.launcher

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.dialog.hint.HintDialogFragment

/**
 * Creates a module that provides [listener] as [HintDialogFragment.Listener]
 * qualified with the [HintDialogFragment] instance ID.
 */
internal fun listenerModule(
    instanceId: String,
    listener: HintDialogFragment.Listener
): Module = module {

    // Qualifier bound to the given instanceId.
    val listenerFactory = HintDialogFragment.paramsOf(instanceId)

    // Factory definition that always returns the given listener, registered without override.
    // Binds the listener under the instance ID qualifier, so each dialog instance resolves its own
    // listener and two IDs do not collide.
    factory<HintDialogFragment.Listener>(listenerFactory, override = false) { listener }

}
