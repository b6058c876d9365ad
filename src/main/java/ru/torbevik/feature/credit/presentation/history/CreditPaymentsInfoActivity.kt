/*
 * Hosts CreditPaymentsFragment in its own activity with the action bar shown, and replaces the
 * default back behaviour when only that fragment remains.
 */
package ru.torbevik.feature.credit.presentation.history

import android.content.pm.ActivityInfo
import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.feature.credit.presentation.history.list.CreditPaymentsFragment
import ru.torbevik.ui.activities.base.ActivityBase

class CreditPaymentsInfoActivity : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the window and to the
        // inflated layout.
        applyAuthTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_payments_popup)
        // After recreation the fragment manager restores both the fragment and the back stack, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val tran = supportFragmentManager.beginTransaction()
            tran.addToBackStack("credit_payment_list")
            tran.replace(R.id.fragment_content, CreditPaymentsFragment())
            tran.commit()
        }
    }

    override val authOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override val defaultOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun shouldHideActionBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // One entry means only the initial list transaction is left. Popping it would leave an
        // empty container, so the activity finishes instead.
        if (fragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
