/*
 * Lets the user type a gift code and redeem it over the network. A click on the button rejects
 * blank input, then activateGiftCode subscribes to the request and shows progress on the button
 * while it runs. The Response leads to one of three outcomes: success opens the payment-success
 * screen, an error status becomes a field error or a server toast, and a stream failure shows a
 * connection message. Each outcome sends exactly one analytics event through trackActivation. The
 * one held subscription is disposed in onDestroy.
 */
package ru.torbevik.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import app.toolbar.ToolbarTheme
import app.ui2.errorWith
import app.ui2.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlin.properties.Delegates
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import ru.torbevik.ErrorMessages
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.bookmark.GiftActivatedEvent
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.gift.GiftError
import ru.torbevik.net.model.gift.GiftRequest
import ru.torbevik.net.model.gift.GiftResponse
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.payment.PaymentSuccessfulActivity
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.uikit.master.component.button.KitButton

class ActivateGiftActivity : ActivityBase() {

    /**
     * These views are bound in onCreate, and Delegates.notNull throws if any of them is read
     * before that assignment.
     */
    private var giftInputLayout: TintableTextInputLayout by Delegates.notNull()
    private var giftInputValue: TextInputEditText by Delegates.notNull()
    private var activateButton: KitButton by Delegates.notNull()
    private var scroll: ScrollView by Delegates.notNull()

    /**
     * Holds the most recent activation subscription so that onDestroy can dispose it.
     */
    private var subscription: Disposable? = null

    /**
     * Fixed to portrait, while defaultOrientation below leaves the orientation to the system.
     */
    override val authOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override val defaultOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the window and
        // layout are created.
        applyAuthTheme()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gift_activate)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowTheme(toolbar, this)
        if (!isAuthEnabled()) {
            // Hide back button.
            toolbar.navigationIcon = null
        }

        giftInputLayout = findViewById(R.id.gift_input_layout)
        giftInputValue = findViewById(R.id.gift_input_value)
        activateButton = findViewById(R.id.gift_activate_button)
        scroll = findViewById(R.id.scroll)

        // Empty or whitespace-only input is rejected locally with a field error. Otherwise any
        // earlier error is cleared, and the raw text, surrounding spaces included, is sent.
        activateButton.setOnClickListener {
            val giftCode = giftInputValue.text.toString()
            if (giftCode.isBlank()) {
                giftInputLayout.errorWith(getString(R.string.fragment_gift_activate_empty))
            } else {
                giftInputLayout.errorWith(null)
                activateGiftCode(giftCode)
            }
        }

        // Any edit clears the shown error, so a server message does not stay next to a changed
        // code.
        giftInputValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                giftInputLayout.errorWith(null)
            }
        })

        // Track open screen
        AnalyticsTracker.EventBuilder(R.string.event_gift_opened).sendToEventLogger()
    }

    private fun activateGiftCode(giftCode: String) {
        // observeOn moves the callbacks to the main thread because they touch views. doOnSubscribe
        // shows the button's progress, and doFinally hides it after success, error or disposal.
        subscription = requestGift(giftCode)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { activateButton.progressVisibility = true })
            .doFinally(Action { activateButton.progressVisibility = false })
            .subscribe(
                FunctionConsumer { response -> onGiftCodeActivationResponse(response) },
                FunctionConsumer { error -> onGiftCodeActivationError(error) }
            )
    }

    /**
     * A 2xx response with a body is a success and a 2xx with no body is a generic error. Any other
     * status goes to showError with the parsed error body.
     */
    private fun onGiftCodeActivationResponse(it: Response<GiftResponse>) {
        if (it.isSuccessful) {
            val body = it.body()
            if (body == null) {
                showEmptyResponseError()
            } else {
                onActivationSuccess(body)
            }
        } else {
            showError(it.code(), parseGiftError(it.errorBody()))
        }
    }

    private fun onActivationSuccess(body: GiftResponse) {
        // The keyboard is hidden before the screen closes.
        KeyboardHelper.hideKeyboard(currentFocus)

        openPaymentSuccess(body.subscriptionType)
        trackActivation(true)
    }

    private fun showEmptyResponseError() {
        AppUtils.showToast(this, R.string.error)
        trackActivation(false)
    }

    /**
     * Receives throwables from the stream, such as a lost connection; HTTP error statuses arrive
     * as Responses instead.
     */
    private fun onGiftCodeActivationError(throwable: Throwable) {
        CookieBars.showSadCookie(this, getString(R.string.error_internet_connection_toast))
        trackActivation(false)
    }

    override fun onDestroy() {
        super.onDestroy()

        subscription?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyboard(giftInputValue)
    }

    /**
     * Without a parsed body, the status code goes into a toast. With one, the first main error is
     * used, then the first other error, then the generic string. For example, mainError null and
     * otherErrors ["Code used"] puts "Code used" under the field.
     */
    private fun showError(code: Int, giftError: GiftError?) {
        if (giftError == null) {
            CookieBars.showSadCookie(this, getString(R.string.error_server_toast, code.toString()))
        } else {
            val error = giftError.mainError?.get(0)
                ?: giftError.otherErrors?.get(0)
                ?: getString(R.string.error)
            // The error text is set first, so the posted scroll runs once the layout includes it.
            giftInputLayout.errorWith(ErrorMessages.format(error))
            // Scroll error to the screen.
            scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
        }
        trackActivation(false)
    }

    private fun parseGiftError(responseBody: ResponseBody?): GiftError? {
        // Gson returns null for a null string, so a missing error body leads to the status-code
        // toast. string() consumes the body, so it cannot be read again.
        return Gson().fromJson(responseBody?.string(), GiftError::class.java)
    }

    /**
     * Sends the activation event with success set to yes or no.
     */
    private fun trackActivation(success: Boolean) {
        val event = AnalyticsTracker.EventBuilder(R.string.event_gift_activate)
        event.put("success", if (success) "yes" else "no")
        event.sendToEventLogger()
    }

    private fun requestGift(giftCode: String): Observable<Response<GiftResponse>> {
        // The request returns the raw Response, so error statuses reach
        // onGiftCodeActivationResponse rather than the error consumer.
        return MyBookApplication.getInstance().networkService.activateGift(GiftRequest(giftCode))
    }

    private fun openPaymentSuccess(subscriptionType: String) {
        // The GiftActivatedEvent is passed to EventBusUtils.register before this screen finishes.
        // Then the success screen starts with the subscription type from the response.
        EventBusUtils.register(GiftActivatedEvent())
        finish()

        val intent = PaymentSuccessfulActivity.giftIntent(this, subscriptionType)
        startActivityForResult(intent, 560)
    }

    override fun shouldHideActionBar(): Boolean = false
}
