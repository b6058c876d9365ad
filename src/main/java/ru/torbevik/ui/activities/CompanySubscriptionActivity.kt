/*
 * Shows a company subscription screen whose support link closes it with RESULT_OK, which leaves
 * the next step to the activity that started it.
 */
package ru.torbevik.ui.activities

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.toolbar.ToolbarTheme
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityBase

class CompanySubscriptionActivity : ActivityBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var support: TextView

    override val authOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override val defaultOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that the window is created with it.
        applyAuthTheme()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_company_subscription)

        toolbar = findViewById(R.id.toolbar)
        ToolbarTheme.setupToolbar(toolbar, this)

        support = findViewById(R.id.company_subscription_support)
        // Only the support link sets a result; leaving with back returns the default
        // RESULT_CANCELED.
        support.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun shouldHideActionBar(): Boolean = false
}
