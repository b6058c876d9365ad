/*
 * Connects a Koin module to the activity. On construction it builds a subscription module under a
 * per-instance tag, loads it into Koin, and unloads it when the view model is cleared. The
 * module's two callbacks post a product or a book id to one-shot LiveEvents, which the activity
 * observes.
 */
package ru.torbevik.ui.book.bookfinished

import androidx.lifecycle.ViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import ru.torbevik.subscription.ui.di.SubscriptionModuleFactory
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewFragment
import ru.torbevik.model.Product
import com.hadilq.liveevent.LiveEvent

class BookFinishedViewModel : ViewModel() {

    /**
     * Each instance takes the next counter value: the first gets 0 and the tag
     * "OfferAfterPreviewFragment.0", the next gets 1.
     */
    private val instanceId = instanceCount++

    val productLiveData = LiveEvent<Product>()
    val bookIdLiveData = LiveEvent<Long>()

    private val registration: Module

    // Unique per instance; passed to the preview fragment and to the module registered below
    val tag = OfferAfterPreviewFragment::class.java.simpleName + "." + instanceId

    init {
        // The callbacks use postValue, so they may run on any thread, and observers receive the
        // values on the main thread.
        registration = SubscriptionModuleFactory().createModule(tag, {
            postProduct(it)
        }, {
            postBookId(it)
        })
        loadKoinModules(registration)
    }

    private fun postProduct(product: Product) {
        productLiveData.postValue(product)
    }

    private fun postBookId(bookId: Long) {
        bookIdLiveData.postValue(bookId)
    }

    override fun onCleared() {
        super.onCleared()
        // Unloading here ties the module's lifetime to this view model, so no stale registration
        // outlives it.
        unloadKoinModules(registration)
    }

    companion object {

        private var instanceCount = 0
    }
}
