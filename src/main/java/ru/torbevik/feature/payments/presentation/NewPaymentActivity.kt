/*
 * Hosts the paywall flow in one activity. Each of the three companion factories wraps a
 * PaywallMode in PaymentOpenOption.Paywall and stores it as a Parcelable extra under one shared
 * key. onCreate reads that extra back and installs a navigation graph built from the mode on the
 * layout's NavHostFragment, so callers need to start this screen through one of the factories.
 */
package ru.torbevik.feature.payments.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import paywall.PaywallNavGraph
import ru.torbevik.R
import ru.torbevik.feature.paywall.domain.model.Content
import ru.torbevik.feature.paywall.presentation.PaymentOpenOption
import ru.torbevik.feature.paywall.presentation.PaywallMode
import ru.torbevik.ui.activities.base.ActivityBase

class NewPaymentActivity : ActivityBase() {

    companion object {

        private const val EXTRAS_OPEN_OPTION = "openOption"

        /**
         * A null subscriptionIdToShowFirst is passed through unchanged into AllSubscriptions.
         */
        fun createPaywallIntent(context: Context, subscriptionIdToShowFirst: Int?): Intent =
            Intent(context, NewPaymentActivity::class.java)
                .putExtra(EXTRAS_OPEN_OPTION, PaymentOpenOption.Paywall(PaywallMode.AllSubscriptions(subscriptionIdToShowFirst)))

        fun createContentIntent(context: Context, content: Content): Intent =
            Intent(context, NewPaymentActivity::class.java)
                .putExtra(EXTRAS_OPEN_OPTION, PaymentOpenOption.Paywall(PaywallMode.ContentSubscription(content)))

        fun createUpgradeIntent(context: Context, subscriptionType: Int?): Intent =
            Intent(context, NewPaymentActivity::class.java)
                .putExtra(EXTRAS_OPEN_OPTION, PaymentOpenOption.Paywall(PaywallMode.SubscriptionUpgrade(subscriptionType)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        W0()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_new)
        // If the extra is absent this gives null, and null falls into the else branch below.
        val openOption = intent.getParcelableExtra<PaymentOpenOption>(EXTRAS_OPEN_OPTION)

        // Only the Paywall option is handled, so an intent not built by the factories crashes here
        // with IllegalArgumentException.
        when (openOption) {
            is PaymentOpenOption.Paywall -> {
                val navGraph = PaywallNavGraph.create(openOption.paywallMode)
                // The cast assumes activity_payment_new holds a NavHostFragment with id
                // nav_host_fragment; otherwise it throws.
                val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                navHost.navController.setGraph(navGraph)
            }
            else -> throw IllegalArgumentException("Can't open new paywall with passed 'openOption' argument")
        }
    }
}
