/*
 * Shows a feedback form where the user picks a message type, enters an email and a comment, and
 * sends them to MyBookApi. The comment is expanded by buildFeedbackInfo into a report with device,
 * app, library, subscription and WebView details. Both fields are validated as the user types and
 * again on submit, and a network check runs before the request. On success an analytics event is
 * logged and the screen is closed. On any failure the send button is re-enabled, the report is
 * cached through CacheManager and a message is shown. onCreateView must assign the view fields
 * before any validation or submission, and disposables holds the request and the keyboard
 * subscription until onDestroy.
 */
package ru.torbevik.feedback

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.keyboard.observeKeyboardHeight
import app.toolbar.ToolbarTheme
import app.ui.viewWithoutBottomBar
import app.ui2.errorWith
import app.ui2.hideKeybordWhenTouchOutside

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import org.koin.android.ext.android.inject

import retrofit2.Response

import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.android.addTo
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.gang018.utils.formatSubscriptionDate
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.image.CookieBars
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.feedback.Feedback
import ru.torbevik.net.model.feedback.FeedbackRequestParams
import ru.torbevik.net.model.feedback.Type
import ru.torbevik.net.model.profile.isMailInMybookSubdomain
import ru.torbevik.partner.usecase.DownloadedContentCounter
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.tools.ColorParser
import ru.torbevik.tools.text.TextWatcherAdapter
import ru.torbevik.utils.isEmail

import timber.log.Timber

/**
 * Dialog fragment whose state is its view fields, the selected feedbackType and the subscriptions
 * in disposables.
 */
class FeedbackFragment : BaseDialogFragment() {

    companion object {
        /**
         * Takes no arguments; every prefilled value is read from the current profile when the view
         * is created.
         */
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }

    /**
     * Holds the send request and the keyboard-height subscription so onDestroy can dispose both
     * and no callback touches the views afterwards.
     */
    private val disposables = CompositeDisposable()

    /**
     * These lateinit views are assigned only in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageTheme: TextView
    private lateinit var vEmail: TextInputLayout
    private lateinit var vComment: TextInputLayout
    private lateinit var vSend: Button
    private lateinit var toolbar: Toolbar

    /**
     * Starts as SUPPORT, changes only through typeChangeListener, and is read when each request is
     * built.
     */
    private var feedbackType = Type.SUPPORT

    /**
     * Koin resolves both dependencies lazily, on first access.
     */
    private val myBookApi: MyBookApi by inject()
    private val downloadedContentCounter: DownloadedContentCounter by inject()

    /**
     * Builds the text sent as the message body: the user's comment, a separator, then one
     * diagnostic line per value. Every lookup that fails leaves a default in place rather than
     * throwing.
     */
    private fun buildFeedbackInfo(message: String): String {
        val app = MyBookApplication.getInstance()

        val profile = MyBookApplication.getCurrentProfile()

        // Stay empty when there is no current profile; a null profile email also becomes "".
        var userId = ""
        var email = ""

        profile?.let {
            userId = it.id.toString()
            email = it.email ?: ""
        }


        // Locale.US gives day-month-year with 24-hour time in ASCII digits, whatever the device
        // locale is.
        val currentDate = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(
            Date()
        )

        // If the package is not found, pInfo stays null, so version becomes "" and versionCode
        // becomes -1.
        var pInfo: PackageInfo? = null
        try {
            pInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        // Both branches below assign versionCode, which satisfies definite assignment before it is
        // used in the format call.
        var versionCode: Int
        val version =
            pInfo?.let {
                versionCode = it.versionCode
                it.versionName
            } ?: run { versionCode = -1;"" }

        // These -1 and "" values are reported when the provider query returns a null cursor.
        var countOfBooks = -1
        var lastOpenedBookName = ""
        var lastOpenedBookId: Long = -1

        app.contentResolver
            .query(
                MybookDatabaseProvider.buildTableUri("get_count_of_books_and_last_read_book"),
                null,
                null,
                null,
                null
            )?.use {
                // Only the first row of the provider's result is read.
                it.moveToFirst()
                countOfBooks = it.getInt(it.getColumnIndex("alias_count_of_books"))
                lastOpenedBookId = it.getLong(it.getColumnIndex("_id"))
                lastOpenedBookName = it.getString(it.getColumnIndex("book_info_name")) ?: ""
            }


        val countOfDownloads = downloadedContentCounter.getDownloadedItemsCount()

        // Added only when the pro end date is today or later; the trailing newline and two tabs
        // put any standard subscription text on its own indented line. With neither subscription
        // active, the Подписка line is empty.
        val proSubscriptionText =
            if (profile?.subscriptionProActiveTill?.let { DateUtils2.isDateTodayOrLater(it) } == true) {
                "Премиум подписка " + formatSubscriptionDate(
                    app,
                    profile?.subscriptionProActiveTill,
                    "dd MMMM yyyy"
                ) + "\n\t\t"
            } else {
                ""
            }

        val standardSubscriptionText =
            if (profile?.subscriptionStandardActiveTill?.let { DateUtils2.isDateTodayOrLater(it) } == true) {
                "Стандартная подписка " + formatSubscriptionDate(
                    app,
                    profile?.subscriptionStandardActiveTill,
                    "dd MMMM yyyy"
                )
            } else {
                ""
            }


        // Locale.US keeps %d output in ASCII digits. There are 17 arguments, matched to the
        // placeholders by position, and the five %d slots receive SDK_INT, versionCode,
        // countOfBooks, countOfDownloads and lastOpenedBookId. Reading webViewInfo creates a
        // WebView, so this must run on the main thread while the fragment is attached.
        return String.format(
            Locale.US,
            "%s\n\n-------\n\nAndroid: %s (%d)\nDevice: %s %s (%s)\nUser ID: %s\nEmail: %s\nТекущая дата: %s\nВерсия приложения: %s (%d)\nКниг в коллекции: %d\nЗакачано книг на устройство: %d\nПоследняя открытая книга: \"%s\", id = %d\nПодписка: %s\nВерсия браузера и дополнительная информация: %s\n",
            message,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.DEVICE,
            userId,
            email,
            currentDate,
            version,
            versionCode,
            countOfBooks,
            countOfDownloads,
            lastOpenedBookName,
            lastOpenedBookId,
            proSubscriptionText + standardSubscriptionText,
            webViewInfo
        )
    }

    /**
     * Returns null and registers nothing when the layout or its EditText is null.
     */
    private fun addTextWatcher(
        layout: TextInputLayout?,
        watcher: TextWatcher
    ) = layout?.let {
        it.editText?.addTextChangedListener(watcher)
    }

    private fun sendFeedbackRequest(
        email: String,
        comment: String
    ) {
        // Lowercasing with Locale.ROOT avoids locale-specific case rules, so the same address is
        // sent on every device.
        val feedbackRequestParams = FeedbackRequestParams(
            email.lowercase(Locale.ROOT),
            buildFeedbackInfo(comment),
            feedbackType
        )

        // The network call runs on the io scheduler and the response is handled on the main
        // thread, because handleResponse touches views. On a transport error a log is written and
        // showSendError re-enables vSend, caches the report and shows a message.
        disposables.addTo(
            myBookApi
                .sendFeedback(feedbackRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleResponse(response, email, comment) },
                    { throwable ->
                        Timber.e(Exception("Error sending feedback", throwable))
                        // The typed email and comment are passed so the report can be cached for a
                        // later attempt.
                        showSendError(email, comment)
                    }
                )
        )
    }

    /**
     * Each read constructs a new WebView to obtain its user agent. When the provider package is
     * unknown, only the user agent string is returned.
     */
    private val webViewInfo: String
        get() {
            val webView = WebView(requireContext())
            val userAgentStrings = webView.settings.userAgentString
            val currentPackageInfo = webViewPackageInfo

            return currentPackageInfo?.let {
                """packageName: ${it.packageName};\n
        |versionName: ${it.versionName};\n
        |versionCode ${it.versionCode};\n
        |userAgentStrings: $userAgentStrings"""
            } ?: userAgentStrings
        }

    /**
     * On API 26 and higher the public getCurrentWebViewPackage is used. Older versions call
     * WebViewFactory.getLoadedPackageInfo through reflection, and any exception there is logged
     * and turned into null.
     */
    private val webViewPackageInfo: PackageInfo?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()
        } else {
            try {
                Class.forName("android.webkit.WebViewFactory")
                    .getMethod("getLoadedPackageInfo")
                    .invoke(null) as PackageInfo
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

    /**
     * Used for 400 responses. Example: a body {"email":["Invalid address"]} yields "Invalid
     * address". The "__all__" array is read only when "email" is absent, and an empty or missing
     * array falls back to the connection-error text.
     */
    private fun parseErrorMessage(response: Response<Feedback>): String {
        try {
            val jsonObject = JSONObject(response.errorBody()?.string())
            var errorsArray = jsonObject.optJSONArray("email")
            if (errorsArray == null) {
                errorsArray = jsonObject.optJSONArray("__all__")
            }
            if (errorsArray != null && errorsArray.length() > 0) {
                return errorsArray.getString(0)
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return getString(R.string.error_internet_connection_toast)
    }

    /**
     * The when is exhaustive over Type, so adding a constant fails compilation until it gets a
     * title here.
     */
    private fun getTypeTitleRes(type: Type): Int {
        return when (type) {
            Type.FEATURE -> R.string.feedback_type_feature
            Type.SUPPORT -> R.string.feedback_type_support
            Type.BUG -> R.string.feedback_type_bug
        }
    }

    /**
     * Returns "" when the layout, its EditText or its text is null.
     */
    private fun getInputText(til: TextInputLayout?): String {
        return til?.editText?.text?.toString() ?: ""
    }

    /**
     * Null when there is no profile or when isMailInMybookSubdomain is true, so such addresses are
     * not prefilled.
     */
    private val profileEmail: String?
        get() {
            val profile = MyBookApplication.getCurrentProfile()
            if (profile != null && !profile.isMailInMybookSubdomain()) {
                return profile.email
            }
            return null
        }

    /**
     * Shared by the no-network, transport-error and non-2xx paths. It re-enables vSend, which the
     * click disabled. The report is rebuilt here, so the cached copy carries the time of the
     * failure. Without errorMessage, the connection-error text is shown.
     */
    private fun showSendError(
        email: String,
        comment: String,
        errorMessage: String? = null
    ) {
        vSend.isEnabled = true
        CacheManager.getInstance()
            .setFeedback(email.lowercase(Locale.ROOT), buildFeedbackInfo(comment))
        val message = errorMessage ?: getString(R.string.error_internet_connection_toast)
        CookieBars.showSadCookie(activity, message)
    }

    /**
     * Runs on the main thread because of observeOn in sendFeedbackRequest. Status 400 uses the
     * server's own message, 502 has its own text, and every other failure code gets the generic
     * connection text.
     */
    private fun handleResponse(
        response: Response<Feedback>,
        email: String,
        comment: String
    ) {
        if (response.isSuccessful) {
            onFeedbackSent()
        } else {
            val errorMessage: String = when (response.code()) {
                400 -> parseErrorMessage(response)
                502 -> getString(R.string.network_error_bad_gateway)
                else -> getString(R.string.error_internet_connection_toast)
            }

            showSendError(email, comment, errorMessage)
        }
    }

    /**
     * vSend stays disabled on this path because onBackPressed then leaves the screen.
     */
    private fun onFeedbackSent() {
        AnalyticsTracker.EventBuilder(R.string.event_settings_feedback_sent)
            .sendToEventLogger()

        KeyboardHelper.hideKeyboard(requireActivity().currentFocus)
        CookieBars.showRocketCookie(activity, getString(R.string.feedback_sent))
        requireActivity().onBackPressed()
    }

    private fun showFieldError(
        layout: TextInputLayout?,
        @StringRes messageRes: Int
    ) = setFieldError(layout, getString(messageRes))

    /**
     * Passing null removes the error shown under the field, as the validators do after a valid
     * input.
     */
    private fun setFieldError(
        layout: TextInputLayout?,
        message: String?
    ) = layout?.let {
        it.errorWith(message)
    }

    /**
     * Does nothing when the layout has no EditText. For non-empty text, the caret moves to the end
     * and the keyboard opens.
     */
    private fun setFieldText(
        til: TextInputLayout?,
        text: String
    ) = til?.let {
        val editText = it.editText ?: return@let

        editText.setText(text)
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length)
            KeyboardHelper.showKeyboard(editText)
        }
    }

    /**
     * Shows the error and returns false for an empty comment; otherwise clears any shown error.
     */
    private fun validateComment(): Boolean {
        val comment =
            getInputText(vComment)
        if (TextUtils.isEmpty(comment)) {
            showFieldError(vComment, R.string.feedback_error_empty_text)
            return false
        }
        setFieldError(vComment, null)
        return true
    }

    /**
     * An empty email gets the empty-email error first, and the format check through isEmail runs
     * only on non-empty input.
     */
    private fun validateEmail(): Boolean {
        val email = getInputText(vEmail)
        if (TextUtils.isEmpty(email)) {
            showFieldError(vEmail, R.string.feedback_error_empty_email)
            return false
        } else if (!email.isEmail()) {
            showFieldError(vEmail, R.string.feedback_error_wrong_email)
            return false
        }
        setFieldError(vEmail, null)
        return true
    }

    /**
     * A null selection is ignored, which keeps the current type and its title.
     */
    private val typeChangeListener = object : FeedbackTypeDialog.Listener {
        override fun onTypeSelected(type: Type?) {
            type?.let {
                feedbackType = it
                messageTheme.setText(getTypeTitleRes(it))
            }
        }
    }

    /**
     * The order of steps matters: each watcher is registered before the profile email is
     * prefilled, so the prefilled address is validated at once.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsTracker.EventBuilder(R.string.event_settings_feedback_open)
            .sendToEventLogger()

        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // One type dialog is created per view and shown again on every tap of the theme text.
        val bottomSheetFragment = FeedbackTypeDialog.newInstance().also {
            it.setListener(typeChangeListener)
        }

        messageTheme = view.findViewById(R.id.feedback_type)

        val currentProfile = MyBookApplication.getCurrentProfile()
        // The accent comes from the profile's color2 when present, otherwise from
        // R.color.yellow_dark.
        val accentColor = currentProfile?.colorScheme?.color2?.let {
            ColorParser.parseColor(
                it
            )
        } ?: ContextCompat.getColor(requireContext(), R.color.yellow_dark)

        // The arrow drawable is tinted with the accent and placed at the end of the type text.
        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_settings_arrow_down)!!
            .also {
                DrawableCompat.setTint(
                    it,
                    accentColor
                )
                messageTheme.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    it,
                    null
                )
            }

        messageTheme.setText(getTypeTitleRes(feedbackType))
        messageTheme.setOnClickListener {
            // fragmentManager!! throws if the fragment is no longer attached when tapped.
            bottomSheetFragment.show(fragmentManager!!, bottomSheetFragment.tag)
        }

        vEmail = view.findViewById(R.id.feedback_til_email)
        addTextWatcher(vEmail, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                validateEmail()
            }
        })

        vComment = view.findViewById(R.id.feedback_til_comment)
        addTextWatcher(vComment, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                validateComment()
            }
        })

        // When an email is prefilled, focus moves to the comment because the email needs no input.
        profileEmail?.let {
            setFieldText(vEmail, it)
            vComment.requestFocus()
        }

        vEmail.editText?.hideKeybordWhenTouchOutside()
        vComment.editText?.hideKeybordWhenTouchOutside()

        vSend = view.findViewById(R.id.feedback_btn_send)
        // Disabling first blocks double submission; every failing path in submitFeedback and
        // showSendError enables the button again.
        vSend.setOnClickListener {
            vSend.isEnabled = false
            submitFeedback()
        }

        toolbar = view.findViewById(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)

        val rootView = activity?.viewWithoutBottomBar()

        // rootView is cast to View without a null check. On completion, the bottom padding returns
        // to dpToPx(56).
        disposables.addTo(
            observeKeyboardHeight(rootView as View)
                .doOnComplete {
                    rootView.setPadding(
                        rootView.paddingLeft,
                        rootView.paddingTop,
                        rootView.paddingRight,
                        AppUtils.dpToPx(56)
                    )
                }
                .subscribe(
                    { keyboardHeight ->
                        // Keep the bottom bar above the keyboard while it is shown
                        val height =
                            if (keyboardHeight < 100) 0 else keyboardHeight - AppUtils.dpToPx(56)
                        // Worked example at 3x density, where dpToPx(56) is 168: a 700 px keyboard
                        // gives height 532, so the padding is 700. A 50 px reading gives 0, so the
                        // padding is 168. In other words, the padding equals the keyboard height
                        // once it reaches 100.
                        rootView.setPadding(
                            rootView.paddingLeft,
                            rootView.paddingTop,
                            rootView.paddingRight,
                            height + AppUtils.dpToPx(56)
                        )
                    },
                    { Timber.e(it) }
                )
        )

        return view
    }

    /**
     * The text is read before validation. The || short-circuits, so the comment is not checked,
     * and its error not shown, while the email is invalid. Without a network, no request is made
     * and the report is only cached.
     */
    private fun submitFeedback() {
        val email = getInputText(vEmail)
        val comment = getInputText(
            vComment
        )
        if (!validateEmail() || !validateComment()) {
            vSend.isEnabled = true
            return
        }

        if (AppUtils.isNetworkAvailable(context)) {
            sendFeedbackRequest(email, comment)
        } else {
            showSendError(email, comment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the request and the keyboard subscription, so no callback reaches the
        // destroyed views.
        disposables.clear()
    }

    override fun getTitleRes(): Int = R.string.title_feedback
}
