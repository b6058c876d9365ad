/*
 * Builds inputs by hand, runs them through a parser, Gson or toContentValues, and compares the
 * results field by field. Database round trips copy the ContentValues into a MatrixCursor whose
 * columns carry the stored names, then read them back with the cursor's read extension. The only
 * shared state is the gson below, which no test changes.
 */
package ru.torbevik.net.model

import android.app.Application
import android.database.MatrixCursor
import android.os.Bundle
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.gang018.model.helper.ReadingState
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.access.fromString
import ru.torbevik.net.model.parsers.BundleTypeAdapterFactory
import ru.torbevik.net.model.parsers.DateDeserializer
import ru.torbevik.net.model.parsers.GsonDeeplinkDeserializer
import ru.torbevik.ui.push.switches.BookDeeplink
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.EmptyDeeplink
import ru.torbevik.ui.push.switches.GiftDeeplink
import ru.torbevik.ui.push.switches.LinkDeeplink

/**
 * The server models and the Gson set-up they are read with: field names, the custom
 * parsers, and the database round trips of the models the app caches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetModelsTest {

    /** Set up like the app's shared Gson, with the adapters of this part that the tests need. */
    private val gson = GsonBuilder()
        .serializeNulls()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapterFactory(BundleTypeAdapterFactory())
        .create()

    @Test
    fun datesOfTheApiAreRead() {
        // Expected times are built in UTC, so the numbers are the same whatever the machine's time
        // zone.
        val utc = TimeZone.getTimeZone("UTC")
        // Calendar months start at zero, hence mo - 1. clear() first drops the current time's
        // milliseconds and other fields, so only the given fields count.
        fun millis(y: Int, mo: Int, d: Int, h: Int = 0, mi: Int = 0, s: Int = 0): Long =
            java.util.Calendar.getInstance(utc).apply { clear(); set(y, mo - 1, d, h, mi, s) }.timeInMillis
        assertEquals(millis(2016, 12, 9, 14, 59, 5), DateDeserializer.parse("2016-12-09T14:59:05Z")!!.time)
        // The expected value has no milliseconds, so the six-digit fraction must not change the
        // second that is read.
        assertEquals(millis(2016, 12, 9, 14, 59, 5), DateDeserializer.parse("2016-12-09T14:59:05.123456Z")!!.time)
        // The offset is applied: 14:59:05 at +03:00 is 11:59:05 UTC.
        assertEquals(millis(2016, 12, 9, 11, 59, 5), DateDeserializer.parse("2016-12-09T14:59:05+03:00")!!.time)
        // Without a zone the time is taken as UTC, which gives the same value as the Z form.
        assertEquals(millis(2016, 12, 9, 14, 59, 5), DateDeserializer.parse("2016-12-09T14:59:05")!!.time)
        // A date alone reads as midnight UTC of that day.
        assertEquals(millis(2016, 12, 9), DateDeserializer.parse("2016-12-09")!!.time)
        // Unparseable text yields null rather than an exception.
        assertNull(DateDeserializer.parse("not a date"))
        // Through Gson, numbers are seconds since the epoch.
        assertEquals(Date(1_000_000L), gson.fromJson("1000", Date::class.java))
    }

    @Test
    fun bundleTravelsAsJsonObject() {
        // The keys mix string, boolean and int values, so the JSON form of each kind is checked.
        val bundle = Bundle().apply {
            putString("old_password", "a")
            putString("new_password", "b")
            putBoolean("flag", true)
            putInt("count", 3)
        }
        // The type is passed explicitly, so the factory's Bundle adapter does the writing.
        val json = gson.toJsonTree(bundle, Bundle::class.java).asJsonObject
        assertEquals("a", json.get("old_password").asString)
        assertTrue(json.get("flag").asBoolean)
        assertEquals(3, json.get("count").asInt)

        // A plain Gson with only the factory reads the JSON back, so no naming policy touches the
        // keys. A whole number comes back as a long (2 becomes 2L), a fraction as a double, an
        // object as a nested Bundle and a string array as a string ArrayList.
        val back = GsonBuilder().registerTypeAdapterFactory(BundleTypeAdapterFactory()).create()
            .fromJson("""{"avatar": "x", "n": 2, "d": 1.5, "nested": {"k": "v"}, "list": ["p", "q"]}""", Bundle::class.java)
        assertEquals("x", back.getString("avatar"))
        assertEquals(2L, back.getLong("n"))
        assertEquals(1.5, back.getDouble("d"), 0.0)
        assertEquals("v", back.getBundle("nested")!!.getString("k"))
        assertEquals(arrayListOf("p", "q"), back.getStringArrayList("list"))
    }

    @Test
    fun deepLinkPayloadPicksTheFirstKnownKey() {
        // Only the deeplink deserializer is registered, so the result depends on it alone.
        val deeplinkGson = GsonBuilder()
            .registerTypeAdapter(DeepLinkResult::class.java, GsonDeeplinkDeserializer())
            .create()
        fun parse(json: String) = deeplinkGson.fromJson(json, DeepLinkResult::class.java)
        // In both mixed inputs, book with author and link with book, the expected result is the
        // key written first in the JSON.
        assertEquals(BookDeeplink(5), parse("""{"book": 5, "author": 7}"""))
        assertEquals(LinkDeeplink("https://x"), parse("""{"link": "https://x", "book": 5}"""))
        assertEquals(GiftDeeplink, parse("""{"gift": true}"""))
        // A payload with no known key gives EmptyDeeplink, not null.
        assertEquals(EmptyDeeplink, parse("""{"other": 1}"""))
    }

    @Test
    fun walletMethodComesFromItsSlug() {
        // The snake_case keys map to the model's camelCase fields through the naming policy. The
        // rebill date has no zone.
        val wallet = gson.fromJson(
            """{"id": 12, "method": "Google Play", "slug": "google_play", "is_deactivatable": false,
               "subscription_type": "standard", "next_rebill_date": "2030-05-06T07:08:09",
               "product": {"credit_addition": 4}}""",
            Wallet::class.java
        )
        // The enum follows slug "google_play", not the display text in method.
        assertEquals(Wallet.Method.GOOGLE_PLAY, wallet.paymentMethod)
        assertTrue(wallet.paymentMethod!!.isStoreMethod)
        assertEquals("standard", wallet.subscriptionType)
        assertEquals(4, wallet.product.creditAddition)
        // nextRebill is derived by parsing the nextRebillDate string.
        assertTrue(wallet.nextRebill!!.after(Date()))

        // An unknown slug gives a null method, and a wallet without a rebill string gives a null
        // nextRebill.
        assertNull(Wallet().apply { slug = "unknown" }.paymentMethod)
        assertNull(Wallet().nextRebill)
        // fromServerName maps the lowercase server name to its constant.
        assertEquals(Wallet.Method.MTS, Wallet.Method.fromServerName("mts"))
        assertFalse(Wallet.Method.CREDIT_CARD.isStoreMethod)
    }

    @Test
    fun walletSurvivesTheDatabase() {
        // Every stored field is set except the ones behind valid_till and product_id.
        val wallet = Wallet().apply {
            id = 77
            createdAt = "2020-01-01"
            method = "Card"
            slug = "card"
            isDeactivatable = true
            safeWalletNum = "**** 1234"
            nextRebillDate = "2030-01-01"
            subscriptionType = "pro"
            product = Wallet.Product(6)
        }
        val values = wallet.toContentValues()
        // No valid_till / product_id: stored as empty strings.
        assertEquals("", values.getAsString("valid_till"))
        // This list fixes the column set readWallet reads by name. Its order is the order in which
        // the row's cells are filled.
        val columns = arrayOf(
            "serverId", "created_at", "product_id", "valid_till", "method", "slug", "resourceUri",
            "isDeactivatable", "safeWalletNum", "nextRebillDate", "subscriptionType", "creditAddition"
        )
        val cursor = MatrixCursor(columns).apply {
            // values.get gives null for a key that was not written, so such a cell is null in the
            // cursor.
            addRow(columns.map { values.get(it) }.toTypedArray())
            moveToFirst()
        }
        // id 77 comes back from the serverId column, and slug "card" maps to CREDIT_CARD.
        val back = cursor.readWallet()
        assertEquals(77L, back.id)
        assertEquals(Wallet.Method.CREDIT_CARD, back.paymentMethod)
        assertTrue(back.isDeactivatable)
        assertEquals("pro", back.subscriptionType)
        assertEquals(6, back.product.creditAddition)
    }

    @Test
    fun readingProgressCountsPagesOfEarlierSpineItems() {
        // The reader is on page 3 of spine item 2, in orientation 1, whose book has 40 pages in
        // all.
        val state = ReadingState().apply {
            setCurrentHtml(2)
            setCurrentPageInHTML(3)
            setPagesCountTotalByOrientation(hashMapOf(1 to 40))
            setPagesCountBySpineByOrientation(hashMapOf(1 to hashMapOf(0 to 10, 1 to 5, 2 to 8)))
        }
        // Progress adds the pages of earlier spine items to the page in the current one: 10 + 5 +
        // 3 = 18. The percent is 18 * 100 / 40 = 45.
        val progress = ReadingProgress.fromReadingState(state, 1)
        assertEquals(18, progress.progress)
        assertEquals(40, progress.max)
        assertEquals(45, progress.percent)
        // Unknown totals give no percent.
        assertEquals(0, ReadingProgress.fromReadingState(state, 2).percent)
    }

    @Test
    fun readStatsSurviveTheDatabase() {
        // isInStreak is not a constructor argument, so it is set afterwards to check that it is
        // stored as well.
        val stats = ReadStats(books = 2, bytes = 900, date = Date(86_400_000L), sessions = 3).apply { isInStreak = true }
        val values = stats.toContentValues()
        val columns = arrayOf("books", "bytes", "date", "sessions", "is_in_streak")
        val cursor = MatrixCursor(columns).apply {
            addRow(columns.map { values.get(it) }.toTypedArray())
            moveToFirst()
        }
        val back = cursor.readReadStats()
        assertEquals(2, back.books)
        assertEquals(900, back.bytes)
        assertEquals(3, back.sessions)
        // The date keeps its exact millisecond value through the round trip.
        assertEquals(86_400_000L, back.date.time)
        assertTrue(back.isInStreak)
    }

    @Test
    fun accessLevelFromServerString() {
        // "premium" and "pro" both give BUSINESS, the string "3" gives AUDIO, and anything
        // unrecognised falls back to FREE.
        assertEquals(AccessLevel.STANDARD, "standard".fromString())
        assertEquals(AccessLevel.BUSINESS, "premium".fromString())
        assertEquals(AccessLevel.BUSINESS, "pro".fromString())
        assertEquals(AccessLevel.AUDIO, "3".fromString())
        assertEquals(AccessLevel.FREE, "something else".fromString())
    }
}
