package lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The owner's lifecycle scope: blocks launched with launchWhenX run only while the owner is at
 * least in state X and are cancelled when it is destroyed.
 */
fun lifecycleLauncher(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
