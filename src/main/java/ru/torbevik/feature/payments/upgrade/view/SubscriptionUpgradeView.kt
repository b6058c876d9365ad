/*
 * Builds a card offering a subscription upgrade from a fixed child layout. The constructor
 * inflates that layout into itself and adds 16dp padding on every side. It then looks up the icon,
 * title, subtitle and button and fills them from XML attributes through the same property setters
 * used at runtime. The subtitle and icon setters also show or hide their views, and button clicks
 * are forwarded to the optional callback.
 */
package ru.torbevik.feature.payments.upgrade.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ru.torbevik.context.dpToPxInt
import androidx.core.view.isVisible
import payments.R
import richtext.asRichText
import ru.torbevik.uikit.master.component.button.KitButton

class SubscriptionUpgradeView : ConstraintLayout {

    private val iconView: ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val upgradeButton: KitButton

    /**
     * While this is null, a button click does nothing.
     */
    var onUpgradeSubscriptionClick: (() -> Unit)? = null

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
            // A null, empty or whitespace-only subtitle, such as "  ", hides the subtitle view, so
            // it takes no layout space.
            subtitleView.isVisible = !value.isNullOrBlank()
        }

    var icon: Drawable?
        get() = iconView.drawable
        set(value) {
            iconView.setImageDrawable(value)
            // Setting null hides the icon view instead of leaving an empty gap.
            iconView.isVisible = value != null
        }

    var buttonVisibility: Boolean
        get() = upgradeButton.isVisible
        set(value) {
            upgradeButton.isVisible = value
        }

    /**
     * The two-argument form is the one XML inflation uses; it delegates with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("PrivateResource")
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_subscription_upgrade, this)
        val paddingPx = this.context.dpToPxInt(16)
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        // The child views are resolved right after inflate and before the setters below run,
        // because those setters dereference these fields.
        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        upgradeButton = findViewById(R.id.actionUpgrade)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SubscriptionUpgradeView)
        title = attributes.getString(R.styleable.SubscriptionUpgradeView_title)?.asRichText()
        subtitle = attributes.getString(R.styleable.SubscriptionUpgradeView_subtitle)?.asRichText()
        // When the attribute is missing, the default card drawable is used, so the icon stays
        // visible unless that lookup also yields null.
        icon = attributes.getDrawable(R.styleable.SubscriptionUpgradeView_icon) ?: AppCompatResources.getDrawable(context, R.drawable.ic_mybook_book_card_subscription)
        // The button is shown unless the attribute explicitly sets it to false.
        buttonVisibility = attributes.getBoolean(R.styleable.SubscriptionUpgradeView_buttonVisible, true)
        // Recycled only after every attribute has been read; reading after this point is not
        // allowed.
        attributes.recycle()

        upgradeButton.setOnClickListener(::onUpgradeButtonClick)
    }

    private fun onUpgradeButtonClick(view: View) {
        onUpgradeSubscriptionClick?.invoke()
    }
}
