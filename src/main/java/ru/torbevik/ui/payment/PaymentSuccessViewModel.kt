/*
 * Backs the screen shown after a successful payment. It reports whether, and how many, credits the
 * product's discount added. On request it clears the cached products and reloads them, toggling a
 * loading flag and firing a one-shot completion event whether or not the reload failed.
 */
package ru.torbevik.ui.payment

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.cache.products.ClearProductsUseCase
import ru.torbevik.cache.products.GetProductsUseCase
import ru.torbevik.model.Product
import timber.log.Timber

class PaymentSuccessViewModel(
    product: Product?,
    private val getProductsUseCase: GetProductsUseCase,
    private val markAsOutdatedCachedProducts: ClearProductsUseCase,
    private val resources: Resources
) : ViewModel() {

    val isLoading = MutableLiveData(false)
    val updatesCompleted = SingleLiveEvent<Unit>()
    val shouldShowCreditsInfoLiveData: LiveData<Boolean> = liveData {
        // A null product or null discount counts as 0, so the credits info stays hidden.
        emit((product?.discount ?: 0) > 0)
    }

    val creditCountTextLiveData: LiveData<String> = liveData {
        val count = product?.discount ?: 0
        // The count picks the plural form and fills in the number, so a discount of 3 gives the
        // plural text for 3.
        emit(resources.getQuantityString(R.plurals.added_n_credits, count, count))
    }

    fun updateProductsInfo() {
        viewModelScope.launch {
            isLoading.value = true
            val updateResult = runCatching {
                // Clearing runs before the fetch. An exception from either step is captured in
                // updateResult rather than escaping the coroutine.
                markAsOutdatedCachedProducts.clearProducts()
                getProductsUseCase.get()
            }

            if (updateResult.isFailure) {
                Timber.e(Exception("Can't invalidate products after success purchase"))
            }

            // This runs on both success and failure, so the loader stops and observers get the
            // completion event either way.
            isLoading.value = false
            updatesCompleted.value = Unit
        }
    }
}
