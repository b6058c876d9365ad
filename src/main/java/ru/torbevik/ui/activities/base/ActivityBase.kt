/*
 * Extends the base activity with access blocking, current-activity tracking and payment launching.
 * While resumed, the activity is published to ActivityProvider; it is cleared again on pause, and
 * the access-limiting view model is told about each resume. Screens whose isAuthRequired() returns
 * true observe the view model's access state and replace their content with AccessBlockedFragment.
 */
package ru.torbevik.ui.activities.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.ActivityProvider
import ru.torbevik.R
import ru.torbevik.e0.e.g.e.a.accessblocked.AccessBlockedFragment
import ru.torbevik.auth.limiting.presentation.viewmodel.AccessLimitingViewModel
import ru.torbevik.ui.payment.PaymentActivity

abstract class ActivityBase : ActivityAbstract() {

    private val activityProvider: ActivityProvider by inject()
    private val paymentViewModel: AccessLimitingViewModel by viewModel()

    /**
     * Must be called before super.onCreate and setContentView, because setTheme has no effect on
     * views that are already inflated.
     */
    protected fun applyAuthTheme() {
        if (isAuthEnabled()) {
            setTheme(R.style.Theme_Auth)
        }
    }

    /**
     * Запускает оплату
     */
    fun startPayment(idBook: Int?, idSeries: Long?) {
        val intent = PaymentActivity.createPayment(this, idBook, idSeries)
        // The result comes back through onActivityResult with request code 501.
        startActivityForResult(intent, 501)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Если выполнение экрана требует авторизации, то подписываемся
        // Блокируем экран дополнительной заставкой
        if (isAuthRequired()) {
            // The observer is bound to this activity's lifecycle. Any emitted value, whatever its
            // Boolean, swaps the whole content view for AccessBlockedFragment, tagged with its
            // class name.
            paymentViewModel.accessState.observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            android.R.id.content, AccessBlockedFragment(),
                            AccessBlockedFragment::class.java.name
                        )
                        .commit()
                }
            })
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, so the provider does not keep pointing at a paused
        // activity.
        activityProvider.setCurrentActivity(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Published only after super.onResume; the view model is then notified of the resume.
        activityProvider.setCurrentActivity(this)
        paymentViewModel.onResume()
    }
}
