/*
 * Backs a subscription offer screen: the title, catalog counts, button and price texts and trial
 * availability are exposed as LiveData computed once, and user actions are reported as LiveEvent
 * values for the screen to handle. Creating the model logs a view event tagged with a source name
 * derived from the offer source type. A subscribe click looks up a monthly product for the
 * configured access level, with auto-renew following trial availability, and emits either that
 * product or an error message id.
 */
package ru.torbevik.feature.paywall.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.hadilq.liveevent.LiveEvent
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.service.counter.AudioCounter
import ru.torbevik.service.counter.TotalCounter
import ru.torbevik.e0.legal.links.LegalPage
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.subscription.ui.text.PriceAfterTrialText
import ru.torbevik.subscription.ui.text.SubscriptionButtonText
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.partner.usecase.ProductProvider
import timber.log.Timber

/**
 * Предложение оформления подписки после исчерпания бесплатного предпросмотра книги в читалке.
 */
class OfferAfterPreviewTextBookViewModel(
    private val bookId: Long,
    private val offerSourceType: OfferSourceType,
    getTextBookCount: TotalCounter,
    getAudioBookCount: AudioCounter,
    private val getLegalInfoUrl: LegalPage,
    private val businessAnalyticsGateway: PropertyTracker,

    private val subscriptionLevel: AccessLevel,
    private val getSubscribeButtonText: SubscriptionButtonText,
    private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck,
    private val getSubscriptionPriceAfterTrialPeriodText: PriceAfterTrialText,
    private val getProductUseCase: ProductProvider
) : ViewModel() {

    /**
     * The reading-specific title is chosen only for FINISH_PREVIEW_TEXT_BOOK; every other source
     * gets the generic feature title.
     */
    val titleTextLiveData = liveData {
        if (offerSourceType == OfferSourceType.FINISH_PREVIEW_TEXT_BOOK) {
            emit(R.string.you_need_subscription_to_continue_reading_book)
        } else {
            emit(R.string.you_need_subscription_to_use_this_feature)
        }
    }

    /**
     * Both counts are read once when the model is built, and nothing here updates them later.
     */
    val textBookCountLiveData: LiveData<Int> = MutableLiveData(getTextBookCount.totalCount)
    val audioBookCountLiveData: LiveData<Int> = MutableLiveData(getAudioBookCount.audioCount)

    /**
     * Each of these events carries a single action, such as closing, opening a legal page,
     * starting a purchase, showing an error or opening the book.
     */
    val closeEvent = LiveEvent<Unit>()
    val legalInfoUrlEvent = LiveEvent<String>()
    val productEvent = LiveEvent<Product>()
    val errorMessageEvent = LiveEvent<Int>()
    val bookIdEvent = LiveEvent<Long>()

    val subscribeButtonTextLiveData: LiveData<String> = liveData {
        emit(getSubscribeButtonText.buildText(subscriptionLevel))
    }

    val subscriptionPriceAfterTrialPeriodTextLiveData: LiveData<String> = liveData {
        emit(getSubscriptionPriceAfterTrialPeriodText.buildText(subscriptionLevel))
    }

    /**
     * The check receives the access level's rank, and onSubscribeClick repeats the same check at
     * click time to decide auto-renew.
     */
    val isTrialOfferAvailable: LiveData<Boolean> = liveData {
        emit(isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(subscriptionLevel.rank))
    }

    val isProcessingLiveData = MutableLiveData<Boolean>(false)

    init {
        businessAnalyticsGateway.trackEvent(
            name = "fragment_offer_view",
            params = mapOf("source" to getOfferSourceName(offerSourceType))
        )
    }

    /**
     * The when expression has no else branch, so it compiles only while these two cases cover
     * every OfferSourceType value.
     */
    private fun getOfferSourceName(type: OfferSourceType) =
        when (type) {
            OfferSourceType.FINISH_PREVIEW_TEXT_BOOK -> "from_fragment_book_end"
            OfferSourceType.READER_BUTTON_CLICK -> "from_reader_buttons"
        }

    fun onSubscribeClick() {
        businessAnalyticsGateway.trackEvent(name = "fragment_offer_subscription_click")
        // Any exception from the product lookup is logged with its cause and shown as the generic
        // error, and the early return keeps productEvent from firing.
        val product = try {
            getProductUseCase.get(
                accessLevel = subscriptionLevel,
                period = SubscriptionPeriod.MONTH,
                autoRenew = isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(subscriptionLevel.rank)
            )
        } catch (e: Exception) {
            Timber.e(Exception("Can't find product", e))
            errorMessageEvent.value = R.string.something_wrong
            return
        }
        productEvent.value = product
    }

    fun onCloseClick() {
        closeEvent.value = Unit
    }

    fun notifyErrorShown() {
        errorMessageEvent.value = R.string.something_wrong
    }

    fun onOpenBookClick() {
        bookIdEvent.value = bookId
    }

    /**
     * The URL is fetched on each click rather than stored.
     */
    fun onLegalInfoClick() {
        legalInfoUrlEvent.value = getLegalInfoUrl.getLegalUrl()
    }
}
