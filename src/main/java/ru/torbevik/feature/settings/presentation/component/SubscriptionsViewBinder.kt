package ru.torbevik.feature.settings.presentation.component

/**
 * Each setter forwards to SubscriptionsView; the visibility names differ on purpose as stated:
 * credit addition drives the info block and credit count drives the payments block.
 */
internal object SubscriptionsViewBinder {
    @JvmStatic
    fun setCreditAddition(view: SubscriptionsView, creditCount: String) {
        view.setCreditAdditionText(creditCount)
    }

    @JvmStatic
    fun setCreditCount(view: SubscriptionsView, creditCount: String) {
        view.setCreditCountText(creditCount)
    }

    @JvmStatic
    fun setCreditAdditionVisible(view: SubscriptionsView, value: Boolean) {
        view.setCreditInfoVisible(value)
    }

    @JvmStatic
    fun setCreditCountVisible(view: SubscriptionsView, value: Boolean) {
        view.setCreditPaymentsVisible(value)
    }
}
