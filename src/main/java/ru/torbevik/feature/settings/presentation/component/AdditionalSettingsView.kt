/*
 * Shows up to three settings entries (language, devices, notifications) and forwards their taps to
 * an optional listener. Three Koin-injected checks decide in init which entries are shown, through
 * visibleOrGoneIf. Click handlers are attached in onFinishInflate, so they are set only when the
 * view is inflated from XML.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.context.layoutInflater
import ru.torbevik.ui.di.FeatureChecker
import ru.torbevik.feature.settings.language.domain.LanguageSettingsAvailability
import ru.torbevik.profile.di.SpecialRegionChecker
import ru.torbevik.databinding6.ViewAdditionalSettingsBinding
import ru.torbevik.ui.common.visibleOrGoneIf

class AdditionalSettingsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    interface OnAdditionalSettingsClickListener {
        fun onNotificationsClick()
        fun onLanguageClick()
        fun onDevicesClick()
    }

    // Koin's inject is lazy, so these resolve on first access in init below; the definitions must
    // be registered before the view is constructed.
    private val languageSettings by inject<LanguageSettingsAvailability>()
    private val deviceSettings by inject<FeatureChecker>()
    private val notificationSettings by inject<SpecialRegionChecker>()

    // Inflated and attached to this view before init runs, because property initializers execute
    // in declaration order.
    private val binding = ViewAdditionalSettingsBinding.inflate(context.layoutInflater, this, true)

    var onAdditionalSettingsClickListener: OnAdditionalSettingsClickListener? = null

    // Visibility is decided once, at construction; later changes in the checked conditions are not
    // reflected.
    init {
        binding.viewAdditionalLanguage.visibleOrGoneIf(languageSettings.isAvailable())
        binding.viewAdditionalDevices.visibleOrGoneIf(deviceSettings.isEnabled)
        binding.viewAdditionalNotifications.visibleOrGoneIf(notificationSettings.isSpecialRegion())
    }

    // The listener is read at click time, so it may be assigned after inflation; while it is null,
    // taps do nothing.
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.viewAdditionalLanguage.setOnClickListener { onAdditionalSettingsClickListener?.onLanguageClick() }
        binding.viewAdditionalDevices.setOnClickListener { onAdditionalSettingsClickListener?.onDevicesClick() }
        binding.viewAdditionalNotifications.setOnClickListener { onAdditionalSettingsClickListener?.onNotificationsClick() }
    }
}
