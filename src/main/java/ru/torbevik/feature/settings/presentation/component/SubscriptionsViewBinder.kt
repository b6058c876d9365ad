package ru.torbevik.feature.settings.presentation.component

/**
 * Each setter forwards to SubscriptionsView; the visibility names differ on purpose as stated:
 * credit addition drives the info block and credit count drives the payments block. The binding
 * passes null until the view model's counts are loaded: nothing is set then.
 */
internal object SubscriptionsViewBinder {
    @JvmStatic
    fun setCreditAddition(view: SubscriptionsView, creditCount: String?) {
        creditCount?.let { view.setCreditAdditionText(it) }
    }

    @JvmStatic
    fun setCreditCount(view: SubscriptionsView, creditCount: String?) {
        creditCount?.let { view.setCreditCountText(it) }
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
