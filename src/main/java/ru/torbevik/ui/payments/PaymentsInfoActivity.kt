/*
 * Hosts the payments list screen and shares two date formats, one for ISO-style timestamps and one
 * for on-screen display.
 */
package ru.torbevik.ui.payments

import android.content.pm.ActivityInfo
import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityBase
import java.text.SimpleDateFormat
import java.util.Locale

class PaymentsInfoActivity : ActivityBase() {

    companion object {

        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

        val displayDateFormat = SimpleDateFormat("dd.MM.yyyy (HH:mm)", Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyAuthTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments_popup)

        // Skipped on recreation, since the fragment manager restores the existing fragment and
        // back stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                addToBackStack("payment_list")
                replace(R.id.fragment_content, PaymentsFragment())
                commit()
            }
        }
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial list entry remains; finishing avoids popping it and
        // leaving an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Portrait is reported as the auth orientation, and the default orientation is left
     * unspecified.
     */
    override val authOrientation: Int get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    override val defaultOrientation: Int get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    override fun shouldHideActionBar() = false
}
