/*
 * Activity that hosts the full subscription info layout and keeps the action bar visible.
 * applyAuthTheme runs before super.onCreate and setContentView so that the theme is already in
 * place when the layout is built.
 */
package ru.torbevik.ui.payment.about

import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityBase

internal class FullSubscriptionInfoActivity : ActivityBase() {

    override val defaultOrientation: Int get() = 12

    override val authOrientation: Int get() = -1

    override fun shouldHideActionBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        applyAuthTheme()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_full_subscription_info)
    }
}
