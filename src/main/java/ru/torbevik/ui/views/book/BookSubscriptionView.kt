/*
 * Shows a subscription label as an icon next to a title, chosen from a SubscriptionType.
 * setIdentity handles UPLOADED with fixed resources. Every other constant passes its integer value
 * to two Koin-injected resolvers, one for the logo drawable and one for the title string resource.
 * setTypeface changes only the text.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.ViewBookSubscriptionLabelBinding
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.views.subscription.SubscriptionTitleResolver

internal class BookSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Inflated with attach set to true, so the label layout becomes this FrameLayout's child
     * during construction.
     */
    private val binding = ViewBookSubscriptionLabelBinding.inflate(context.layoutInflater(), this@BookSubscriptionView, true)
    /**
     * Resolved from Koin on first access, so the definitions must be registered before setIdentity
     * is called with a constant other than UPLOADED.
     */
    private val getIdentityBySubscriptionId: SubscriptionResolver by inject()
    private val getSubscriptionNameResIdUseCase: SubscriptionTitleResolver by inject()

    fun setIdentity(identity: SubscriptionType) {
        when (identity) {
            SubscriptionType.UPLOADED -> {
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_uploaded_24))
                binding.textView.setText(R.string.book_sub_view_uploaded)
            }
            else -> {
                // value is non-null for every constant except UPLOADED, which the branch above
                // handles, so the assertion holds; PRO, for example, passes 2 to both resolvers.
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, getIdentityBySubscriptionId.subscriptionFor(identity.value!!).logo))
                binding.textView.setText(getSubscriptionNameResIdUseCase.getTitleRes(identity.value!!))
            }
        }
    }

    fun setTypeface(typeface: Typeface) {
        binding.textView.setTypeface(typeface)
    }

    enum class SubscriptionType(val value: Int?) {
        FREE(0),
        STANDARD(1),
        PRO(2),
        AUDIO(3),
        RENT_ONLY(4),
        UPLOADED(null);

        companion object {

            /**
             * first throws NoSuchElementException when no constant matches, for example
             * fromValue(5); UPLOADED's null never equals an Int, so it cannot be returned here.
             */
            fun fromValue(value: Int) = SubscriptionType.values().first { value == it.value }
        }
    }
}
