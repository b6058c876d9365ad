/*
 * Shows a subscribe control inflated from a layout and switches its background, caption, hint,
 * icon and progress bar to match the state property. The two captions and two optional hints come
 * from XML attributes, read once in init. Each assignment to state runs applyState, which looks
 * each child view up by id and shows or hides it. Taps on the background view go to
 * onButtonClickListener, which must be assigned before the first tap.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.ViewIds

/**
 * Button with 3 states: SUBSCRIBED, UNSUBSCRIBED, LOADING.
 * It can have different text and hint (optional) for SUBSCRIBED and UNSUBSCRIBED states.
 *
 * To use it in the code, add it to the Layout as shown below.
 *
 * Hints will be hidden if one of them is not specified.
 *
 * <pre>
 *
 * <ru.torbevik.ui.views.SubscriptionButtonView
 *     android:id="@+id/subscriptionButton"
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *
 *     app:sbv_subscribeText="@string/notification_dialog_subscribe"
 *     app:sbv_subscribedText="@string/notification_dialog_subscribed"
 *     app:sbv_unsubscribedHint="@string/title_trial_token"
 *     app:sbv_subscribedHint="@string/subscription_button_description"/>
 *
 * SubscriptionButtonView.onButtonClickListener = ...
 * SubscriptionButtonView.state = SubscriptionButtonView.State.UNSUBSCRIBED
 *
 * </pre>
 *
 */
class SubscriptionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * LOADING only hides the caption and icon and shows the progress bar, so the background and
     * hint stay as the previous state left them.
     */
    enum class State {
        SUBSCRIBED,
        UNSUBSCRIBED,
        LOADING
    }

    /**
     * Reassigning a hint takes effect at the next state assignment; whether the hint view is shown
     * at all is decided once in init.
     */
    var subscribedHint: CharSequence? = null

    var unsubscribedHint: CharSequence? = null

    var subscribeTextSequence: CharSequence

    var subscribedTextSequence: CharSequence

    init {
        inflate(context, R.layout.layout_subscription_button, this)

        // The styled attributes are recycled right after the four reads, so nothing may read the
        // typed array after that.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SubscriptionButtonView)
        subscribedHint = typedArray.getText(StyleableAttrs.SubscriptionButtonView_sbv_subscribedHint)
        unsubscribedHint = typedArray.getText(StyleableAttrs.SubscriptionButtonView_sbv_unsubscribedHint)
        subscribeTextSequence = typedArray.getText(StyleableAttrs.SubscriptionButtonView_sbv_subscribeText)
        subscribedTextSequence = typedArray.getText(StyleableAttrs.SubscriptionButtonView_sbv_subscribedText)
        typedArray.recycle()

        // The listener is read at tap time, so it may be assigned after construction; a tap before
        // that throws, because the lateinit property is still unassigned.
        findViewById<View>(ViewIds.subscribeBackground).setOnClickListener {
            onButtonClickListener()
        }

        // With either hint missing, the hint view is hidden for good; nothing in the class makes
        // it visible again.
        if (subscribedHint == null || unsubscribedHint == null) {
            findViewById<TextView>(ViewIds.subscribeHint).visibility = View.GONE
        }
    }

    private fun applyState(state: State) {
        when (state) {
            State.SUBSCRIBED -> {
                findViewById<View>(ViewIds.subscribeBackground).setBackgroundResource(R.drawable.common_button_rounded_secondary)
                findViewById<AppCompatTextView>(ViewIds.subscribeText).apply {
                    text = subscribedTextSequence
                    // Inside apply, this is the caption view, so the qualified this makes the
                    // lookup search the whole button instead of only the caption's own subtree.
                    subscribedHint?.let { this@SubscriptionButtonView.findViewById<TextView>(ViewIds.subscribeHint).text = it }
                    visibility = View.VISIBLE
                }
                findViewById<AppCompatImageView>(ViewIds.subscribeIcon).visibility = View.VISIBLE
                findViewById<ProgressBar>(ViewIds.subscribeProgress).visibility = View.GONE
            }

            State.UNSUBSCRIBED -> {
                findViewById<View>(ViewIds.subscribeBackground).setBackgroundResource(R.drawable.btn_rounded)
                findViewById<AppCompatTextView>(ViewIds.subscribeText).apply {
                    text = subscribeTextSequence
                    unsubscribedHint?.let { this@SubscriptionButtonView.findViewById<TextView>(ViewIds.subscribeHint).text = it }
                    visibility = View.VISIBLE
                }
                findViewById<AppCompatImageView>(ViewIds.subscribeIcon).visibility = View.GONE
                findViewById<ProgressBar>(ViewIds.subscribeProgress).visibility = View.GONE
            }

            State.LOADING -> {
                findViewById<AppCompatTextView>(ViewIds.subscribeText).visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.subscribeIcon).visibility = View.GONE
                findViewById<ProgressBar>(ViewIds.subscribeProgress).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on every tap of the background, in every state including LOADING.
     */
    lateinit var onButtonClickListener: () -> Unit

    /**
     * The observer runs applyState on every assignment, even of an equal value. It does not run
     * for the SUBSCRIBED initial value, so the views keep their layout defaults until state is
     * first set.
     */
    var state by Delegates.observable(State.SUBSCRIBED) { _, _, newState ->
        applyState(newState)
    }
}
