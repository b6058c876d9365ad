/*
 * Shows a subscription's logo and localized name, and hides its inflated content when given null.
 */
package ru.torbevik.identity.subscription.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.torbevik.resources.databinding.ComponentIndentityTypeBinding
import ru.torbevik.subscription.mapping.SubscriptionNameMapper
import ru.torbevik.subscription.model.Subscription
import ru.torbevik.ui.common.visibleOrGoneIf

/**
 * Вью идентификатора типа подписки
 */
class IdentityTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's root is added as this FrameLayout's
     * child.
     */
    private val binding = ComponentIndentityTypeBinding.inflate(LayoutInflater.from(context), this, true)

    private val subscriptionNameMapper = SubscriptionNameMapper()

    fun setIdentity(subscription: Subscription?) {
        // Visibility is set on the inflated root, not on the FrameLayout itself.
        binding.root.visibleOrGoneIf(subscription != null)
        if (subscription != null) {
            // subscription.logo is used as a drawable resource id. The name comes from
            // SubscriptionNameMapper as a string resource, and getText keeps any styling.
            binding.identityIcon.setImageDrawable(context.getDrawable(subscription.logo))
            binding.identityText.text = context.getText(subscriptionNameMapper.nameResource(subscription))
        }
    }
}
