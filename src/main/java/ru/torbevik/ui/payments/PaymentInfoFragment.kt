/*
 * Shows the details of one purchase in a dialog fragment. newInstance stores the PaymentInfo in
 * the fragment arguments through a delegated property, and onViewCreated reads it back and
 * branches. A payment with a rent product hides the subscription rows and loads the book in the
 * background. Any other payment fills the subscription name, access label and period from its
 * subscription type. Both branches then fill the shared rows for date, price, method, status and
 * receipt link, and the background load is held in a CompositeDisposable that onDestroy disposes.
 */
package ru.torbevik.ui.payments

import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import org.koin.android.ext.android.inject

import ru.torbevik.R
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.net.loadBookInfo
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.PaymentInfo
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.common.visibilityFromBoolean
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.utils.TextViewDrawables

import timber.log.Timber

/**
 * Зачем нужен: показывать информацию о покупке
 */
class PaymentInfoFragment : BaseDialogFragment() {

    /**
     * Injected by Koin; hasSingleSubscriptionLevel decides whether the subscription row and the
     * audiobooks note are shown at all.
     */
    private val accessInfo: SingleSubscriptionCheck by inject()
    /**
     * Maps a subscription level number to the string resource shown as the access label.
     */
    private val accessLabels: SubscriptionAccessType by inject()
    /**
     * Gives the logo used for the subscription icon of a given level.
     */
    private val iconProvider: SubscriptionResolver by inject()
    /**
     * Holds the book info load so onDestroy can cancel it; after dispose, anything added is
     * disposed at once.
     */
    private val disposables = CompositeDisposable()

    // Stored in the fragment arguments (or the activity extras) under "<class name><property name>"
    private var payment: PaymentInfo by object : ReadWriteProperty<Any?, PaymentInfo> {

        // Reads from the fragment's arguments or from the hosting activity's extras. A missing
        // bundle or key goes to nullPropertyError, and the unchecked cast means a value of another
        // type stored under the key fails with ClassCastException.
        override fun getValue(thisRef: Any?, property: KProperty<*>): PaymentInfo {
            // The key joins the fragment's class name and the property name, so "payment" is
            // stored as "ru.torbevik.ui.payments.PaymentInfoFragmentpayment"; renaming the property
            // or the class orphans values already saved in arguments.
            val key = PaymentInfoFragment::class.java.name + property.name
            val value = when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError("No implementation for type [${PaymentInfoFragment::class.java.canonicalName}].")
            }
            return value as PaymentInfo
        }

        // Creates the arguments bundle on the first write, so newInstance works on a fresh
        // fragment that has none. For an activity it adds empty extras when none exist and reads
        // them back, and the !! satisfies the nullable type of extras.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: PaymentInfo) {
            val key = PaymentInfoFragment::class.java.name + property.name
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                        ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError("No setter for type [${PaymentInfoFragment::class.java.canonicalName}].")
            }!!
            // Widening to Any lets one when test every type a Bundle accepts. Branches are tried
            // top to bottom, so a type that is both Parcelable and Serializable is stored as
            // Parcelable, and an unmatched type throws IllegalStateException.
            val argument: Any = value
            when (argument) {
                is String -> bundle.putString(key, argument)
                is Int -> bundle.putInt(key, argument)
                is Short -> bundle.putShort(key, argument)
                is Long -> bundle.putLong(key, argument)
                is Byte -> bundle.putByte(key, argument)
                is ByteArray -> bundle.putByteArray(key, argument)
                is Char -> bundle.putChar(key, argument)
                is CharArray -> bundle.putCharArray(key, argument)
                is CharSequence -> bundle.putCharSequence(key, argument)
                is Float -> bundle.putFloat(key, argument)
                is Bundle -> bundle.putBundle(key, argument)
                is Binder -> BundleCompat.putBinder(bundle, key, argument)
                is Parcelable -> bundle.putParcelable(key, argument)
                is Serializable -> bundle.putSerializable(key, argument)
                else -> error("Type [$argument] of property: [${property.name}] is not supported.")
            }
        }
    }

    companion object {
        /**
         * The assignment runs the delegate's setValue, which writes p into the new fragment's
         * arguments so the payment survives recreation of the fragment by the system.
         */
        fun newInstance(p: PaymentInfo): PaymentInfoFragment {
            return PaymentInfoFragment().apply { payment = p }
        }
    }

    /**
     * Inflated without attaching, since the container attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_info, container, false)
    }

    /**
     * Disposing first stops a book load still in flight from reaching the views of a destroyed
     * fragment.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close finishes the whole hosting activity, while back hands the press to the activity's
        // back handling.
        requireView().findViewById<AppCompatImageView>(R.id.close).setOnClickListener { activity?.finish() }
        requireView().findViewById<AppCompatImageView>(R.id.back).findViewById<View>(R.id.back).setOnClickListener { activity?.onBackPressed() }
        // A non-null rent product marks a book rental, which takes the first branch; otherwise the
        // payment is treated as a subscription.
        val rentProduct = payment.rentProduct

        if (rentProduct != null) {
            val context = context ?: throw IllegalStateException("context can't be null here")
            hideSubscriptionViews()
            // The load runs on the io scheduler and delivers on the main thread because
            // showRentInfoDetails touches views. Errors are only logged, so the access and period
            // rows then keep what the layout shows.
            disposables.add(requireContext().loadBookInfo(rentProduct.bookId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showRentInfoDetails(it, rentProduct.rentPeriodInDays) }, { Timber.e(Exception(it)) }))
        } else {
            // An unknown subscription type throws here, before any of the shared rows below are
            // filled.
            val subscriptionLevel = resolveSubscriptionLevel()
            showSubscription(subscriptionLevel)
            showAccessName(subscriptionLevel)
            showPeriod()
        }
        // Filled for both kinds of payment; in the rental branch these run before the book load
        // returns.
        showCreatedDate()
        showPrice()
        showPaymentMethod()
        showStatus()
        setupCheckLink()
    }

    /**
     * Months take priority, and subscriptionDays is used only when subscriptionMonths is null. The
     * plural form is chosen by the count, and the same count is formatted into the text, e.g. 3
     * gives the form for 3 with "3" inserted.
     */
    private fun showPeriod() {
        val paymentPeriod = requireView().findViewById<TextView>(R.id.payment_period_name)
        val months = payment.subscriptionMonths
        val period = if (months != null) {
            val subscriptionMonths = payment.subscriptionMonths ?: error("subscriptionMonths can't be null")
            resources.getQuantityString(R.plurals.payment_months, subscriptionMonths, subscriptionMonths)
        } else {
            resources.getQuantityString(R.plurals.payment_days, payment.subscriptionDays, payment.subscriptionDays)
        }
        paymentPeriod.text = period
    }

    /**
     * Maps the server status string to a localized label. Matching is exact, so any other string,
     * including a different letter case, falls through to the unknown label.
     */
    private fun showStatus() {
        val text = requireView().findViewById<TextView>(R.id.payment_info_status_value)
        when (payment.status) {
            "accepted" -> {
                text.text = getString(R.string.payment_info_status_accepted)
            }
            "failed" -> {
                text.text = getString(R.string.payment_info_status_failed)
            }
            "voided" -> {
                text.text = getString(R.string.payment_info_status_voided)
            }
            "refunded" -> {
                text.text = getString(R.string.payment_info_status_refunded)
            }
            "pending" -> {
                text.text = getString(R.string.payment_info_status_pending)
            }
            "new" -> {
                text.text = getString(R.string.payment_info_status_new)
            }
            "declined" -> {
                text.text = getString(R.string.payment_info_status_declined)
            }
            "sandbox_paid" -> {
                text.text = getString(R.string.payment_info_status_sandbox_paid)
            }
            "settled" -> {
                text.text = getString(R.string.payment_info_status_settled)
            }
            else -> {
                text.text = getString(R.string.payment_info_status_unknown)
            }
        }
        // Only settled and accepted payments get the paid icon at the start of the status text;
        // other statuses keep the layout's drawables.
        if (payment.status == "settled" || payment.status == "accepted") {
            val context = context ?: error("can't be null")
            val statusOfPayed = AppCompatResources.getDrawable(context, R.drawable.ic_payment_status_payed)
            requireView().findViewById<TextView>(R.id.payment_info_status_value).setCompoundDrawablesWithIntrinsicBounds(statusOfPayed, null, null, null)
        }
    }

    /**
     * The listener reads receiptOfdLink at click time. The check layout and its divider are hidden
     * whenever the link is null.
     */
    private fun setupCheckLink() {
        requireView().findViewById<TextView>(R.id.payment_check_name).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(payment.receiptOfdLink)
            startActivity(intent)
        }
        val isEnable = payment.receiptOfdLink != null
        val checkLayout = requireView().findViewById<LinearLayout>(R.id.payment_info_check_layout)
        checkLayout.visibility = visibilityFromBoolean(isEnable)
        val checkDivider = requireView().findViewById<View>(R.id.payment_info_check_divider)
        checkDivider.visibility = visibilityFromBoolean(isEnable)
    }

    /**
     * Shows the method name from the payment, but one specific method name is replaced by the
     * localized phone-payment label.
     */
    private fun showPaymentMethod() {
        val paymentMethodValue = requireView().findViewById<TextView>(R.id.payment_method_name)
        paymentMethodValue.text = payment.method.name
        if (payment.method.name == "InPlat MK") {
            val paymentMethodValue = requireView().findViewById<TextView>(R.id.payment_method_name)
            paymentMethodValue.text = getString(R.string.payment_info_method_payment_phone)
        }
    }

    /**
     * A rental has no subscription, so the subscription row, its divider and the audiobooks note
     * are all hidden.
     */
    private fun hideSubscriptionViews() {
        requireView().findViewById<LinearLayout>(R.id.payment_info_subscription_layout).visibility = View.GONE
        requireView().findViewById<View>(R.id.payment_info_subscription_divider).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.payment_access_audiobooks).visibility = View.GONE
    }

    // 1 - standard, 2 - pro, 3 - audio
    private fun resolveSubscriptionLevel() = when (payment.subscriptionType) {
        "standard" -> 1
        "pro" -> 2
        "audio" -> 3
        else -> throw IllegalStateException("unknown subscription type: ${payment.subscriptionType}")
    }

    /**
     * Puts the book in the access row and the rental days in the period row, in place of
     * subscription text. For example, name "Book" and cover name "Author" give "\"Book.\"
     * Author.".
     */
    private fun showRentInfoDetails(info: BookInfo, daysCount: Int) {
        val bookDescription = StringBuilder()
                .append('\"').append(info.name).append(".\" ")
                .append(info.mainAuthor?.coverName).append('.')
                .toString()
        requireView().findViewById<TextView>(R.id.payment_access_name).text = bookDescription
        requireView().findViewById<TextView>(R.id.payment_period_name)
                .text = resources.getQuantityString(R.plurals.payment_days, daysCount, daysCount)
    }

    private fun showCreatedDate() {
        // Parses created with the ISO format shared on PaymentsInfoActivity and shows it in that
        // activity's display format as the dialog title.
        val date = PaymentsInfoActivity.isoDateFormat.parse(payment.created)
        requireView().findViewById<TextView>(R.id.title).text = PaymentsInfoActivity.displayDateFormat.format(date)
    }

    private fun showPrice() {
        // The amount is shown as is, followed by the ruble sign, with no number formatting; for
        // example, 299 gives "299 ₽".
        val price = "${payment.amountConverted} ₽"
        requireView().findViewById<TextView>(R.id.payment_price_value).text = price
    }

    private fun showSubscription(subscriptionLevel: Int) {
        // With a single subscription level, the name row and divider are hidden. Otherwise levels
        // 2 and 3 both show the premium tab name and any other level the standard name, with the
        // icon taken from the resolver's logo for that level.
        if (accessInfo.hasSingleSubscriptionLevel()) {
            requireView().findViewById<LinearLayout>(R.id.payment_info_subscription_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.payment_info_subscription_divider).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.payment_info_subscription_layout).visibility = View.VISIBLE
            val subscriptionDivider = requireView().findViewById<View>(R.id.payment_info_subscription_divider)
            subscriptionDivider.visibility = View.VISIBLE
            val subscriptionName = requireView().findViewById<TextView>(R.id.payment_info_name)
            subscriptionName.text = getString(when (subscriptionLevel) {
                2, 3 -> R.string.paywall_tab_premium
                else -> R.string.paywall_tab_standard
            })
            val subscriptionNameIcon = requireView().findViewById<AppCompatImageView>(R.id.payment_info_icon)
            subscriptionNameIcon.setImageDrawable(TextViewDrawables.getDrawable(context, iconProvider.subscriptionFor(subscriptionLevel).logo))
        }
    }

    private fun showAccessName(subscriptionLevel: Int) {
        val accessName = requireView().findViewById<TextView>(R.id.payment_access_name)

        accessName.setText(accessLabels.getAccessTypeString(subscriptionLevel))

        // The audiobooks note appears only for level 3, and only when more than one subscription
        // level exists.
        val showAudiobooks = !accessInfo.hasSingleSubscriptionLevel() && subscriptionLevel == 3

        requireView().findViewById<TextView>(R.id.payment_access_audiobooks).visibleOrGoneIf(showAudiobooks)
    }

}
