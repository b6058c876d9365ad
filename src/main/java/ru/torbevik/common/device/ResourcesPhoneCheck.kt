/*
 * Reports whether the device counts as a phone by reading a boolean from resources.
 */
package ru.torbevik.common.device

import android.content.res.Resources
import ru.torbevik.common.IntegerResources

class ResourcesPhoneCheck(private val resources: Resources) {

	fun isPhone(): Boolean {
		return resources.getBoolean(IntegerResources.isPhone)
	}
}
