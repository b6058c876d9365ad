/*
 * Shows one payment method from a PaymentMethodModel through data binding and mirrors the model's
 * selected LiveData onto the view's selected state, while a click sets that LiveData to true.
 * setModel can be called again to rebind the view to another model.
 */
package ru.torbevik.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.PaymentMethodSelectorItemBinding
import ru.torbevik.image.LifecycleDelegate

@Suppress("LeakingThis")
class PaymentMethodSelectorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var lifecycleOwner: LifecycleOwner
    private val binding = PaymentMethodSelectorItemBinding.inflate(context.layoutInflater, this, true)

    fun setModel(model: PaymentMethodModel) {
        // On the first call viewModel is null, so the safe call skips the whole expression and the
        // uninitialised lifecycleOwner is never read; later calls detach the previous model's
        // observers.
        binding.viewModel?.selected?.removeObservers(lifecycleOwner)
        binding.viewModel = model
        lifecycleOwner = LifecycleDelegate(model.lifecycleOwner)
        binding.lifecycleOwner = lifecycleOwner
        findCachedView<AppCompatImageView>(R.id.iconView)!!.setImageDrawable(AppCompatResources.getDrawable(context, model.drawableRes))
        model.selected.observe(lifecycleOwner, Observer {
            isSelected = it
        })
        // This view never sets the value back to false.
        setOnClickListener { model.selected.value = true }
    }

    private var viewCache: MutableMap<Int, View?>? = null
    fun <T : View> findCachedView(viewId: Int): T? = with(viewCache ?: (mutableMapOf<Int, View?>().apply { viewCache = this })) {
        (get(viewId)
            ?: findViewById<T>(viewId).also { put(viewId, it) }) as T?
    }
}
