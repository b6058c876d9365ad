package ru.torbevik.hints.launcher

import ru.torbevik.dialog.hint.HintDialogFragment

/**
 * Creates a module that provides [listener] as [HintDialogFragment.Listener]
 * qualified with the [HintDialogFragment] instance ID.
 */
internal fun listenerModule(
    instanceId: String,
    listener: HintDialogFragment.Listener
): t.a.c.h.a = t.a.d.b {

    // Qualifier bound to the given instanceId.
    val listenerFactory = HintDialogFragment.factory(instanceId)

    // Factory definition that always returns the given listener.
    val definition: t.a.c.l.a.(t.a.c.i.a) -> HintDialogFragment.Listener = { listener }
    // The definition is registered on this module's root scope with options built from false.
    val rootScope = b()
    val options = e(false)
    // Binds the listener under the instance ID qualifier, so each dialog instance resolves its own
    // listener and two IDs do not collide.
    rootScope.g(
        t.a.c.e.a(
            rootScope,
            HintDialogFragment.Listener::class,
            listenerFactory,
            definition,
            ru.torbevik.operator.Factory,
            emptyList(),
            options
        )
    )

}
