/*
 * Assembles the paywall carousel: four pages of title, text and image, plus two HTML-styled
 * counter lines and a flag. createPaywall fetches the localized book counters once and passes them
 * down. buildItems picks a page set: a single available subscription level wins over region, then
 * Estonia versus other regions decides, and finally subscription type 1, 2 or 3 picks standard or
 * premium pages. GoldPaywallText supplies the first page text for Estonia premium pages, and
 * SilverPaywallText the first page template for standard pages.
 */
package ru.torbevik.paywall2

import android.content.res.Resources
import android.text.Html

import ru.torbevik.R
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.books.counters.BookCounters
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.model.Product
import ru.torbevik.carousel.CarouselData
import ru.torbevik.carousel.CarouselItem

class PaywallCarouselBuilder(
        private val resources: Resources,
        private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck,
        private val getFormattedBookCounters: LocalizedCounters,
        private val getCurrentRegion: RegionResolver,
        private val getCachedDistinctProducts: CachedDistinctProducts,
        private val getCarouselGoldPaywallEstoniaFirstPageText: GoldPaywallText,
        private val getCarouselSilverPaywallFirstPageText: SilverPaywallText
) {

    /**
     * Counters are fetched once so the page texts and the two header lines use the same values.
     * The last CarouselData argument is true for every type except 1, including the
     * single-subscription case, where the type is not otherwise checked: type 5 there still yields
     * subscription pages and true.
     */
    fun createPaywall(subscriptionType: Int): CarouselData {
        val bookCounters = getFormattedBookCounters.getLocalizedCounters()
        val items: List<CarouselItem> = buildItems(subscriptionType, bookCounters)
        // Both header strings are resource templates filled with counter text and parsed as HTML,
        // so markup in the resources becomes styled spans.
        val totalBooks = Html.fromHtml(resources.getString(R.string.paywall_carousel_text_premium_1_1, bookCounters.totalBooks))
        val audioBooks = Html.fromHtml(resources.getString(R.string.paywall_carousel_text_premium_1_2, bookCounters.audioBooks))
        return CarouselData(items, totalBooks, audioBooks, subscriptionType != 1)
    }

    private fun buildItems(subscriptionType: Int, bookCounters: BookCounters): List<CarouselItem> {
        // The order of checks matters: when only one subscription level exists, region and type
        // are ignored, so no type check or exception happens on that path.
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            buildSubscriptionItems()
        } else if (getCurrentRegion.resolveRegion() is Estonia) {
            buildEstoniaItems(subscriptionType, bookCounters)
        } else {
            buildRegionalItems(subscriptionType, bookCounters)
        }
    }

    // Type 1 gets the standard pages, types 2 and 3 the premium ones
    private fun buildEstoniaItems(subscriptionType: Int, bookCounters: BookCounters): List<CarouselItem> {
        return when (subscriptionType) {
            1 -> buildStandardItems(bookCounters.standardBooks)
            2,
            3 -> {
                // first throws NoSuchElementException when the cached distinct products hold no
                // product whose level rank equals the type, for example type 3 with only ranks 1
                // and 2 cached.
                val product = getCachedDistinctProducts.getDistinctProducts().first { it.level.rank == subscriptionType }
                buildGoldEstoniaItems(product)
            }
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionType].")
        }
    }

    /**
     * Outside Estonia, types 2 and 3 share one static premium set, so no product lookup is needed;
     * any other type throws.
     */
    private fun buildRegionalItems(subscriptionType: Int, bookCounters: BookCounters): List<CarouselItem> {
        return when (subscriptionType) {
            1 -> buildStandardItems(bookCounters.standardBooks)
            2,
            3 -> buildPremiumItems()
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionType].")
        }
    }

    /**
     * Same pages as the premium set except the first, whose text comes from GoldPaywallText for
     * the given product, so it can mention trial days and books per month.
     */
    private fun buildGoldEstoniaItems(product: Product): List<CarouselItem> {
        return listOf(
                CarouselItem(
                        R.string.paywall_carousel_title_1,
                        getCarouselGoldPaywallEstoniaFirstPageText.getPaywallText(product),
                        R.drawable.paywall_carousel_premium_1
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_2_read_and_listen,
                        resources.getString(R.string.paywall_carousel_text_2),
                        R.drawable.paywall_carousel_premium_2
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_3,
                        resources.getString(R.string.paywall_carousel_text_3),
                        R.drawable.paywall_carousel_premium_3
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_4,
                        resources.getString(R.string.paywall_carousel_text_4),
                        R.drawable.paywall_carousel_premium_4
                )
        )
    }

    /**
     * Premium pages use the read-and-listen title on page two and premium images throughout.
     */
    private fun buildPremiumItems(): List<CarouselItem> {
        return listOf(
                CarouselItem(
                        R.string.paywall_carousel_title_1,
                        resources.getString(R.string.paywall_carousel_text_premium_1),
                        R.drawable.paywall_carousel_premium_1
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_2_read_and_listen,
                        resources.getString(R.string.paywall_carousel_text_2),
                        R.drawable.paywall_carousel_premium_2
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_3,
                        resources.getString(R.string.paywall_carousel_text_3),
                        R.drawable.paywall_carousel_premium_3
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_4,
                        resources.getString(R.string.paywall_carousel_text_4),
                        R.drawable.paywall_carousel_premium_4
                )
        )
    }

    /**
     * totalCount is the standard book counter text and fills the first page's template, whose
     * resource id SilverPaywallText picks by region; page two uses the read-only title.
     */
    private fun buildStandardItems(totalCount: String): List<CarouselItem> {
        return listOf(
                CarouselItem(
                        R.string.paywall_carousel_title_1,
                        resources.getString(getCarouselSilverPaywallFirstPageText.getFirstPageTextResId(), totalCount),
                        R.drawable.paywall_carousel_standard_1
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_2_read_only,
                        resources.getString(R.string.paywall_carousel_text_2),
                        R.drawable.paywall_carousel_standard_2
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_3,
                        resources.getString(R.string.paywall_carousel_text_3),
                        R.drawable.paywall_carousel_standard_3
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_4,
                        resources.getString(R.string.paywall_carousel_text_4),
                        R.drawable.paywall_carousel_standard_4
                )
        )
    }

    /**
     * Shown when only one subscription level exists: standard images with the read-and-listen
     * title, and a fixed first page text with no counters.
     */
    private fun buildSubscriptionItems(): List<CarouselItem> {
        return listOf(
                CarouselItem(
                        R.string.paywall_carousel_title_1,
                        resources.getString(R.string.paywall_carousel_text_subscription_1),
                        R.drawable.paywall_carousel_standard_1
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_2_read_and_listen,
                        resources.getString(R.string.paywall_carousel_text_2),
                        R.drawable.paywall_carousel_standard_2
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_3,
                        resources.getString(R.string.paywall_carousel_text_3),
                        R.drawable.paywall_carousel_standard_3
                ),
                CarouselItem(
                        R.string.paywall_carousel_title_4,
                        resources.getString(R.string.paywall_carousel_text_4),
                        R.drawable.paywall_carousel_standard_4
                )
        )
    }
}
