/*
 * Shows payment method models in a RecyclerView, kept in a sorted set so that positions follow
 * Method order and each method appears once. Adding a model observes its selected flag on the
 * lifecycle owner, and a model added to an empty set is selected. Any newly selected model clears
 * the others and reports its method to the listener. The listener is lateinit, so
 * setOnMethodSelectedListener must be called before any selection is delivered.
 */
package ru.torbevik.ui.payment

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.net.model.Wallet.Method

class PaymentMethodsAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder>() {

    private lateinit var listener: (Method) -> Unit

    /**
     * A TreeSet ordered by compareTo, so contains and add match on method, not on instance.
     */
    val items = sortedSetOf<PaymentMethodModel>()

    fun addMethod(model: PaymentMethodModel) {
        if (items.contains(model)) {
            return
        }
        items.add(model)
        observeSelection(model)

        val position = items.indexOf(model)
        notifyItemInserted(position)

        // Only a model added to an empty set is auto-selected; later additions start unselected.
        if (items.size == 1) {
            items.first().selected.value = true
        }
    }

    fun removeMethod(method: Method) {
        val modelToRemove = items.firstOrNull { it.method == method } ?: return
        // The position must be read before removal, while the model is still in the set.
        val position = items.indexOf(modelToRemove)
        items.remove(modelToRemove)
        notifyItemRemoved(position)
    }

    // Keeps a single method selected and reports the newly selected one
    private fun observeSelection(model: PaymentMethodModel) {
        model.selected.observe(lifecycleOwner) {
            if (!it) {
                return@observe
            }
            // Clearing the others sets them to false, which their own observers ignore, so this
            // does not recurse.
            items
                .filter { item -> item.selected.value == true }
                .filter { item -> item != model }
                .forEach { item -> item.selected.value = false }
            listener.invoke(model.method)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(items.toList()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = PaymentMethodSelectorItemView(parent.context)
        return PaymentMethodViewHolder(view)
    }

    fun setOnMethodSelectedListener(listener: (Method) -> Unit) {
        this.listener = listener
    }

    fun setAllEnabled(enabled: Boolean) {
        items.forEach { it.enabled.value = enabled }
    }

    class PaymentMethodViewHolder(private val view: PaymentMethodSelectorItemView) : RecyclerView.ViewHolder(view) {

        fun bind(model: PaymentMethodModel) {
            view.setModel(model)
        }
    }
}
