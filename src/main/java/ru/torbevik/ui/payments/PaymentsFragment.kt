/*
 * Shows the user's payments in a dialog fragment. onCreateView wires the buttons, the status view
 * and the list, and then starts a network load. The load fills PaymentsAdapter and switches the
 * status between loading, loaded and error. Row clicks travel through the clicks relay that the
 * adapter shares, and this fragment answers them by opening a PaymentInfoFragment. Every Rx
 * subscription is collected in compositeDisposable, which is disposed in onDestroy.
 */
package ru.torbevik.ui.payments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.plusAssign
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.PaymentInfo
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class PaymentsFragment : BaseDialogFragment(), StatusView.ActionListener {

    /**
     * Delegates.notNull throws if these are read before onCreateView assigns them.
     */
    var recycler: RecyclerView by Delegates.notNull()
    var adapter: PaymentsAdapter by Delegates.notNull()
    var statusView: StatusView by Delegates.notNull()

    private val compositeDisposable = CompositeDisposable()
    /**
     * The adapter pushes into this relay and onCreateView subscribes to it. A relay never sends a
     * terminal event, so the click stream cannot end.
     */
    private var clicks = PublishRelay.create<PaymentInfo>()

    /**
     * Each call adds a new subscription, so a retry does not cancel a request that is still
     * running.
     */
    private fun loadPayments() {
        compositeDisposable += MyBookApplication.getInstance().networkService
                .getPayments(200)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { statusView.status = StatusView.FACTORY.loading() }
                .subscribe({ payments ->
                    adapter.setItems(payments.objects)
                    // The status switches to loaded only after the adapter holds the new items.
                    statusView.status = StatusView.FACTORY.loaded()
                }) { error ->
                    error.printStackTrace()
                    // On failure the list keeps its old items.
                    statusView.status = StatusView.FACTORY.error()
                    // The connection message appears only while the fragment is attached to an
                    // activity.
                    activity?.let {
                        CookieBars.showSadCookie(it, getString(R.string.error_internet_connection_toast))
                    }
                }
    }

    override fun onActionClick() {
        loadPayments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payments, container, false)
        view.apply {
            // Close ends the whole host activity, while back goes through the activity's own back
            // handling.
            findViewById<View>(R.id.close).setOnClickListener { activity?.finish() }
            findViewById<View>(R.id.back).setOnClickListener { activity?.onBackPressed() }
            statusView = findViewById(R.id.status)
            statusView.actionListener = this@PaymentsFragment
            // The view starts hidden, and loadPayments below switches it to loading when it
            // subscribes.
            statusView.status = Status.Hide
            compositeDisposable += clicks.subscribe({ payment ->
                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                    transaction.addToBackStack("info")
                    // The detail is added on top of the list, not in its place, and goes on the
                    // back stack, so pressing back returns to the list.
                    transaction.add(R.id.fragment_content, PaymentInfoFragment.newInstance(payment), "payment_info")
                    transaction.commit()
                }
            }, PrintErrorConsumer)
            recycler = findViewById(R.id.list)
            adapter = PaymentsAdapter(clicks)
            recycler.layoutManager = LinearLayoutManager(this@PaymentsFragment.context)
            recycler.addItemDecoration(HorizontalDividerItemDecoration.Builder(this@PaymentsFragment.context)
                    .size(AppUtils.dpToPx(1))
                    .color(Color.parseColor("#d7d7d7")).build())
            recycler.adapter = adapter
            recycler.isNestedScrollingEnabled = false
            // This call comes last because its callbacks use statusView and adapter, which must
            // already be assigned.
            loadPayments()
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * This logs errors from the click subscription, so they do not reach RxJava's global error
     * handler.
     */
    private object PrintErrorConsumer: Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

}
