/*
 * Checks that Product and the Price inside it survive writeToParcel and CREATOR.createFromParcel
 * field for field. It also checks that Price.isDiscounted holds only when the advertised price
 * lies strictly between zero and the full price. roundTrip writes a marker int after the product
 * and reads it back, so a reader that consumes too few or too many bytes fails even when every
 * field matches.
 */
package ru.torbevik.model

import android.app.Application
import android.os.Parcel
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Products travel in intents (payment and trial screens): Price is parcelled inline inside
 * Product, so every field has to come back in place and the parcel must end where it did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductParcelTest {

    /**
     * advertForUser becomes the second amount and full the fifth, and redeem is null when not
     * given. The other amounts are fixed, and two slots are always null.
     */
    private fun price(advertForUser: String, full: String, redeem: String?) = Price(
        BigDecimal("399"), BigDecimal(advertForUser), null, redeem?.let(::BigDecimal),
        BigDecimal(full), BigDecimal("349"), BigDecimal("100"), null, BigDecimal("15")
    )

    private fun roundTrip(product: Product): Product {
        val parcel = Parcel.obtain()
        try {
            product.writeToParcel(parcel, 0)
            // The marker lands exactly where the product's data ends.
            parcel.writeInt(0x5eed)
            // Reading starts from the beginning; without this rewind, reads would begin past the
            // written data.
            parcel.setDataPosition(0)
            val read = Product.CREATOR.createFromParcel(parcel)
            // Whatever follows the product must still be readable.
            assertEquals(0x5eed, parcel.readInt())
            return read
        } finally {
            // Recycling in finally returns the parcel even when an assert inside fails.
            parcel.recycle()
        }
    }

    @Test
    fun productSurvivesTheParcel() {
        // This product has an expiry, autoRenew true and discount 3. The second has no expiry,
        // false, 0 and the last ProductType, so both values of the nullable and boolean fields are
        // read back.
        val withExpiry = Product("sku.audio.year", price("149", "299", "120"), "RUB", ProductType.values().first(),
            AccessLevel.AUDIO, SubscriptionPeriod.YEAR, true, 1_700_000_000_000L, 3)
        val back = roundTrip(withExpiry)
        assertEquals("sku.audio.year", back.sku)
        assertEquals(withExpiry.price, back.price)
        assertNull(back.price.advertUpgradePrice)
        assertEquals("RUB", back.currency)
        assertEquals(AccessLevel.AUDIO, back.level)
        assertEquals(SubscriptionPeriod.YEAR, back.duration)
        assertTrue(back.autoRenew)
        assertEquals(1_700_000_000_000L, back.expiryTime)
        assertEquals(3, back.discount)

        val noExpiry = Product("sku.standard.month", price("299", "299", null), "RUB", ProductType.values().last(),
            AccessLevel.STANDARD, SubscriptionPeriod.MONTH, false, null, 0)
        val back2 = roundTrip(noExpiry)
        assertNull(back2.expiryTime)
        assertFalse(back2.autoRenew)
        assertEquals(ProductType.values().last(), back2.type)
        assertEquals(0, back2.discount)
    }

    @Test
    fun priceIsDiscountedOnlyStrictlyBetweenFreeAndFull() {
        // 149 of a full 299 is discounted. An advertised price of 0 (free) or 299 (equal to full)
        // is not, and neither is a default Price.
        assertTrue(price("149", "299", null).isDiscounted)
        assertFalse(price("0", "299", null).isDiscounted)
        assertFalse(price("299", "299", null).isDiscounted)
        assertFalse(Price().isDiscounted)
    }
}
