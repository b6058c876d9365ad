/*
 * Reports whether the current resource configuration's orientation is portrait; it is re-read on
 * every access.
 */
package ru.torbevik.common.device

import android.content.res.Configuration
import android.content.res.Resources

class ResourcesOrientationCheck(private val resources: Resources) {

	val isPortrait: Boolean
		get() {
			return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
		}
}
