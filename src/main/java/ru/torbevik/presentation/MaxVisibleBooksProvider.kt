/*
 * Picks how many books to show at once, based on whether the device is a phone and whether it is
 * in portrait.
 */
package ru.torbevik.presentation

import ru.torbevik.common.device.ResourcesOrientationCheck
import ru.torbevik.common.device.ResourcesPhoneCheck

class MaxVisibleBooksProvider(
    private val isPhone: ResourcesPhoneCheck,
    private val isPortrait: ResourcesOrientationCheck,
) {
    // 2 or 3 on phones, 3 or 5 on tablets; the smaller value in portrait
    fun resolveLayoutType(): Int {
        // For example, a tablet in landscape fails both checks and gets 5.
        return if (isPhone.isPhone()) {
            if (isPortrait.isPortrait) {
                2
            } else {
                3
            }
        } else {
            if (isPortrait.isPortrait) {
                3
            } else {
                5
            }
        }
    }
}
