/*
 * Hosts one book-rental payment fragment chosen by region: Estonia gets RentGooglePaymentFragment,
 * and any other region gets RentPaymentFragment. Both fragments receive the BookInfo that
 * showPaymentRentActivity puts in the launch intent under bookInfoKey. A back press goes to the
 * payment fragment first, and the activity handles it only when allowsBackPress() returns false.
 */
package ru.torbevik.rent.payonline

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.rent.detail.RentGooglePaymentFragment
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.activities.base.ActivityAbstract

class PaymentRentActivity : ActivityAbstract() {

    private val regionResolver: RegionResolver by inject()

    private fun createFragment(): Fragment {
        val bookInfo = getBookInfo(intent.extras)
        return if (regionResolver.resolveRegion() == Estonia) {
            RentGooglePaymentFragment.newInstance(bookInfo)
        } else {
            RentPaymentFragment.newInstance(bookInfo)
        }
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        if (fragments.isNullOrEmpty()) return
        val fragment = supportFragmentManager.fragments[0]
        // Only the first fragment is checked; if it is neither payment type, the press is ignored
        // and the activity stays open.
        if (fragment !is RentGooglePaymentFragment && fragment !is RentPaymentFragment) return
        // Фрагмент оплаты может сам обработать нажатие «назад»
        val baseDialogFragment: BaseDialogFragment = fragment as BaseDialogFragment
        if (baseDialogFragment.allowsBackPress()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the content view is
        // inflated.
        if (isAuthEnabled()) setTheme(R.style.Theme_Auth)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_rent_popup)

        val fragmentManager = supportFragmentManager.beginTransaction()
        // replace leaves exactly one payment fragment in R.id.fragment_content.
        fragmentManager.replace(R.id.fragment_content, createFragment())
        fragmentManager.commit()
    }

    companion object {

        val bookInfoKey = "KEY_BOOK_INFO"

        /**
         * Получение объекта BookInfo из Bundle
         *
         * @param extras дополнительные данные интента
         * @return BookInfo
         */
        fun getBookInfo(extras: Bundle?): BookInfo = extras?.getSerializable(bookInfoKey) as BookInfo

        /**
         * Дата через заданное число дней от текущей в формате dd.MM.yyyy
         *
         * @param days число дней; null считается нулём
         * @return String
         */
        fun formatRentDate(days: Int?): String {
            val rentTime = Calendar.getInstance()
            // Adding to DAY_OF_MONTH rolls over into the next month or year; for example, 30 days
            // after 15.01 gives 14.02.
            rentTime.add(Calendar.DAY_OF_MONTH, days ?: 0)

            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            return dateFormat.format(rentTime.time)
        }
    }
}
