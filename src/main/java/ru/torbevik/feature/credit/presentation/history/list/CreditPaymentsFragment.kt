/*
 * Shows a paged list of credit payments driven by CreditPaymentsListViewModel LiveData.
 * onCreateView must run before onViewCreated, because it creates the binding that every later step
 * uses. onViewCreated registers the row delegate, wires the refresh and navigation buttons, and
 * observes payments, status and error events. Scrolling near the end of the list calls loadMore. A
 * swipe refresh or the status view action restarts the list from the first page.
 */
package ru.torbevik.feature.credit.presentation.history.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import ru.torbevik.credit.domain.interactor.CreditDateFormatter
import ru.torbevik.credit.domain.interactor.CreditPaymentActive
import ru.torbevik.databinding6.FragmentCreditPaymentsBinding
import ru.torbevik.delegates.DelegateAdapter
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.CreditPaymentInfo
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class CreditPaymentsFragment : BaseDialogFragment(), StatusView.ActionListener {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentCreditPaymentsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreditPaymentsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    private val viewModel: CreditPaymentsListViewModel by inject()

    private val paymentDateFormatter: CreditDateFormatter by inject()

    private val rentActiveUseCase: CreditPaymentActive by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener {
            activity?.finish()
        }

        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        val adapter = DelegateAdapter.Builder()
            .register(
                CreditPaymentInfo::class,
                CreditPaymentsAdapter(
                    paymentDateFormatter,
                    rentActiveUseCase
                ) {
                    // Tapping a payment closes the hosting activity and then passes an
                    // OpenBookEvent carrying the payment's book id to EventBusUtils.register.
                    requireActivity().finish()
                    EventBusUtils.register(OpenBookEvent(it.book.id))
                }
            ).build()

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared right away. Loading progress is shown by the status
            // view instead, since refresh posts a loading status.
            viewModel.refresh()
            binding.swipeRefreshLayout.isRefreshing = false
        }        
        val layoutManager = LinearLayoutManager(context)
        binding.list.let {
            it.adapter = adapter
            it.layoutManager = layoutManager
            val dividerBuilder = com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(it.context)
            dividerBuilder.size(AppUtils.dpToPx(1))
            dividerBuilder.color(Color.parseColor("#d7d7d7"))
            it.addItemDecoration(dividerBuilder.build())
            it.isNestedScrollingEnabled = false
        }

        viewModel.payments.observe(viewLifecycleOwner, Observer {
            // Copies each emitted list into a new mutable list, so the adapter gets its own
            // instance rather than the LiveData value.
            val items = mutableListOf<CreditPaymentInfo>()
            items.addAll(it)
            adapter.setItems(items)
        })
        viewModel.status.observe(viewLifecycleOwner, Observer {
            // Any Loading value is replaced with the factory's loading status; all other statuses
            // are passed through unchanged.
            binding.statusView.status = if (it is Status.Loading) {
                StatusView.FACTORY.loading()
            } else {
                it
            }
        })
        // The emitted string resource is not used here. Any next-page failure simply switches the
        // status view to its error state.
        viewModel.errorMessageEvent.observe(viewLifecycleOwner) {
            binding.statusView.status = StatusView.FACTORY.error()
        }

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemCount = layoutManager.getItemCount()

                val visibleThreshold = 10 // запрашиваем следующую страницу за [visibleThreshold] элементов до конца списка
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // With 30 items and a threshold of 10, loadMore fires once the last visible
                // position exceeds 20. This check runs on every scroll callback, so repeated
                // requests are stopped by the isLoading guard in the view model.
                if (itemCount > 0 && itemCount - visibleThreshold < lastVisibleItemPosition) {
                    viewModel.loadMore()
                }
            }
        })
    }

    /**
     * Called by the status view's action and reloads from the first page.
     */
    override fun onActionClick() {
        viewModel.refresh()
    }

}
