/*
 * Scope whose child coroutines fail independently under a SupervisorJob and run on the main
 * thread, skipping redispatch when already there.
 */
package ru.torbevik.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
