/*
 * Wraps another LifecycleOwner and reports that owner's lifecycle as its own, reading it again on
 * every access.
 */
package ru.torbevik.image

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@Suppress("KDocMissingDocumentation")
class LifecycleDelegate(private val originalLifecycleOwner: LifecycleOwner) : LifecycleOwner {

    override val lifecycle: Lifecycle
        get() = originalLifecycleOwner.lifecycle

}
