/*
 * Declares data-binding adapters for custom layout attributes on the app's switch, button, counter
 * and credit views. Most of them forward the bound value straight to one setter. Two act only
 * under a condition: the subscription badge only starts a shake, and the credit count skips null.
 * JvmName fixes the generated class name to BindingsKt.
 */
@file:JvmName("BindingsKt")

package ru.torbevik.ui.bindings2

import androidx.databinding.BindingAdapter
import ru.torbevik.ui.component.BookCountersView
import ru.torbevik.ui.component.ButtonView
import ru.torbevik.ui.component.SettingsSwitch
import ru.torbevik.ui.views.CreditCountView

@BindingAdapter("bind_subscriptionBadge")
fun setSubscriptionLogo(view: SettingsSwitch, show: Boolean) {
    // Only true starts the shake animation. false does nothing, so it neither stops nor resets
    // anything.
    if (show) {
        view.animateShake();
    }
}

@BindingAdapter("bind_checked")
fun setSwitchChecked(view: SettingsSwitch, checked: Boolean) {
    view.setChecked(checked)
}

@BindingAdapter("bind_progress")
fun setButtonProgress(view: ButtonView, progress: Boolean) {
    view.setProgress(progress)
}

@BindingAdapter("bind_progressView")
fun setSwitchProgressVisibility(view: SettingsSwitch, visible: Boolean) {
    view.setProgressVisibility(visible)
}

/**
 * This attribute sets the audiobook count. bind_textBookCount below sets the text book count on
 * the same view type.
 */
@BindingAdapter("bind_bookCount")
fun setAudioBookCount(view: BookCountersView, count: Int) {
    view.setAudioBookCount(count)
}

@BindingAdapter("bind_text")
fun setButtonText(view: ButtonView, text: String) {
    view.setText(text)
}

@BindingAdapter("bind_creditCount")
fun setCreditCountText(view: CreditCountView, text: String?) {
    // A null value is ignored, so the view keeps whatever text it already shows.
    if (text != null) {
        view.setText(text)
    }
}

@BindingAdapter("bind_textBookCount")
fun setTextBookCount(view: BookCountersView, count: Int) {
    view.setTextBookCount(count)
}

@BindingAdapter("bind_enabled")
fun setSwitchEnabled(view: SettingsSwitch, enabled: Boolean) {
    // This sets only the enabled state. The checked state and the progress indicator are bound
    // through separate attributes.
    view.isEnabled = enabled
}
