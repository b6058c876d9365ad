/*
 * Drives account and service features end to end against the server from StubServerTest, resolving
 * the app's own callers from the Koin graph of StartTestApplication. Most tests first sign a
 * device in with signInAutoreg or runSplash, because the endpoints act on the signed-in user. Each
 * then goes through a screen, a view model or a use case, and confirms the result by calling
 * MyBookApi directly. Asynchronous answers are awaited with waitFor, and activity startup work is
 * run on Robolectric's main looper. The server also reports the SMS code it sent, which the
 * recovery test types in.
 */
package ru.torbevik.net

import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.cache.products.GetProductsUseCase
import ru.torbevik.credit.domain.interactor.GetAdditionalCreditCount
import ru.torbevik.dashboard.domain.interactor.GetDashboardPage
import ru.torbevik.data.currency.CurrencySymbolStore
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.auth.signin.SignInViewModel
import ru.torbevik.data.products.ProductsStore
import ru.torbevik.data3.SuggestionDb
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.net.model.toContentValues
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.ui.access.AccessRecoveryActivity
import ru.torbevik.ui.access.SmsRecoveryFragment
import ru.torbevik.wallet.gateway.WalletsGateway
import j10.SendFeedbackUseCase
import java.time.Duration
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * The account and service endpoints no other test shows, each through the app's own caller as its Koin graph
 * (MyBookApplication) builds it, against stubs/server: password recovery by an SMS code and a new password
 * (the recovery screens), the popular searches of the search suggestions, the dashboard's pages, feedback
 * left for sending, the unpaid account's wallets and prices, and signing in from an autoreg device (merge).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class AccountAndServiceAgainstServerTest : StubServerTest() {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A getter, so each use resolves MyBookApi from the Koin graph that is current at that moment.
     */
    private val api get() = get(MyBookApi::class.java)

    /**
     * Returns only the HTTP status of a password sign-in, so the old and new passwords can be
     * compared: 200 accepted, 400 refused.
     */
    private fun signInStatus(email: String, password: String) =
        runBlocking { api.authorization(AuthRequest.userAuthRequest(email, password, "recovery-phone")).await().code() }

    @Test
    fun passwordRecoveredBySmsCodeAndANewPassword() {
        val email = "forgetful@example.com"
        val phone = "+79001234567"
        // The account's id is kept to compare with the profile the app reports after recovery.
        val userId = runBlocking {
            api.registration(RegisterRequest.userRegisterRequest(email, "old-pass-1", false, "recovery-phone")).await().body()!!.id
        }
        // Storing this account's auth makes the following updateUserInfo run as the account and
        // set its phone.
        runBlocking { get(UserAuthStore::class.java).setUserAuth(api.authorization(AuthRequest.userAuthRequest(email, "old-pass-1", "recovery-phone")).await().body()!!) }
        assertTrue(api.updateUserInfo(userId, Bundle().apply { putString("phone", phone) }).blockingGet().isSuccessful)
        // The app is then signed in as a different, autoreg account, so the later profile check
        // shows that recovery itself switched it to the account.
        signInAutoreg("recovery-phone")

        // The sign-in screen's "forgot password": a number the server doesn't know is refused in the login field.
        val recovery = Robolectric.buildActivity(
            AccessRecoveryActivity::class.java, Intent(context, AccessRecoveryActivity::class.java).putExtra("LOGIN", "+79990000000")
        ).setup().get()
        // Runs the activity's queued startup work so its views are ready before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val login = recovery.findViewById<TextInputLayout>(R.id.auth_til_login)
        // The LOGIN extra prefilled a number the server has no account for, so sending makes the
        // login field show an error.
        recovery.findViewById<Button>(R.id.password_recovery_btn_send).performClick()
        waitFor("the answer") { login.error != null }
        assertEquals("No account with this email or phone.", login.error.toString())

        // The account's phone: the server sends a code, the SMS screen takes it.
        login.editText!!.setText(phone)
        recovery.findViewById<Button>(R.id.password_recovery_btn_send).performClick()
        // The SMS fragment is added only after the server accepts the phone. The wait also
        // requires its view, because the fields are looked up in it.
        waitFor("the answer") { recovery.supportFragmentManager.fragments.any { it is SmsRecoveryFragment && it.view != null } }
        val sms = recovery.supportFragmentManager.fragments.first { it is SmsRecoveryFragment }.requireView()
        val code = server.sentCode(phone)!!
        val codeLayout = sms.findViewById<TextInputLayout>(R.id.sms_code_input_layout)
        // Picks a code certain to be wrong: 1111 if the sent code is 0000, otherwise 0000.
        sms.findViewById<EditText>(R.id.sms_code).setText(if (code == "0000") "1111" else "0000")
        sms.findViewById<Button>(R.id.password_recovery_btn_enter).performClick()
        waitFor("the answer") { codeLayout.error != null }
        assertEquals("Wrong code.", codeLayout.error.toString())
        sms.findViewById<EditText>(R.id.sms_code).setText(code)
        sms.findViewById<Button>(R.id.password_recovery_btn_enter).performClick()
        // The activity finishes once the right code is accepted.
        waitFor("the answer") { recovery.isFinishing }
        // The right code signs the app in as the account.
        assertEquals(userId, runBlocking { api.getProfile().await().objects.single().id })

        // The new password screen: the server's rule for a too short one is shown, a good one is set.
        val change = Robolectric.buildActivity(
            AccessRecoveryActivity::class.java, Intent(context, AccessRecoveryActivity::class.java).putExtra("CHANGE_PASSWORD", true)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val passwordLayout = change.findViewById<TextInputLayout>(R.id.password_layout)
        // Three characters fall below the six-character minimum, and the message shown is the one
        // the server sends back.
        change.findViewById<EditText>(R.id.password_value).setText("abc")
        change.findViewById<Button>(R.id.password_send).performClick()
        waitFor("the answer") { passwordLayout.error != null }
        assertEquals("At least 6 characters.", passwordLayout.error.toString())
        change.findViewById<EditText>(R.id.password_value).setText("new-pass-2")
        change.findViewById<Button>(R.id.password_send).performClick()
        waitFor("the answer") { change.isFinishing }
        // After the change, the new password signs in (200) and the old one is refused (400).
        assertEquals(200, signInStatus(email, "new-pass-2"))
        assertEquals(400, signInStatus(email, "old-pass-1"))
    }

    @Test
    fun popularSearchesFillTheSearchSuggestions() {
        // Blocks until the popular searches are stored locally, then reads them back through the
        // suggestion store with an empty query.
        context.loadPopularSearches(10).blockingAwait()
        // generateSequence stops at the first null, which moveToNext returning false produces, so
        // each row is read once; use then closes the cursor.
        val found = SuggestionDb.create(context).searchSuggestions("", 0).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("suggestion")) else null }.toList()
        }
        assertEquals(listOf("poems", "science", "detective", "rain"), found)
    }

    @Test
    fun dashboardPagesFollowTheServersNextLink() = runBlocking {
        runSplash()   // the splash signs the new device in and keeps its profile, which the dashboard reads
        // parametersOf picks the BOOKS filter, and page(null) asks for the first page.
        val page = getKoin().get<GetDashboardPage> { parametersOf(BooksTypeFilter.BOOKS) }
        val first = page(null)
        assertEquals(listOf("New books", "Rainy day reading"), first.objects.map { it.title })
        // The next page comes through getDashboardByUrl, with the recommendations block (a book list of /api/reco/).
        val second = page(first.meta.next!!)
        assertEquals(listOf("Detectives", "Recommended"), second.objects.map { it.title })
        assertNull(second.meta.next)
    }

    @Test
    fun feedbackLeftForSendingGoesOnceTheServerTakesIt() = runBlocking {
        // CacheManager.getInstance gives the shared instance, so the feedback set here is the same
        // feedback the use case sends.
        val cache = CacheManager.getInstance()
        val send = get(SendFeedbackUseCase::class.java)
        // An address the server refuses: the feedback is kept to send again.
        cache.setFeedback("reader-at-home", "The night theme is lovely.")
        send.execute()
        assertTrue(cache.hasFeedback())
        // Overwriting it with an accepted address lets the next execute send it and clear the
        // cache.
        cache.setFeedback("reader@example.com", "The night theme is lovely.")
        send.execute()
        assertFalse(cache.hasFeedback())
    }

    @Test
    fun unpaidAccountHasPricesButNoWalletsOrCredits() = runBlocking {
        // A fresh autoreg account, so it has no payments and no wallets on the server.
        signInAutoreg("unpaid-reader")
        // The prices the payment screens show, with their currency.
        val products = get(GetProductsUseCase::class.java).get()
        // take(1) checks only the first product, so any further products the server lists do not
        // affect the test.
        assertEquals(listOf("stub.standard.1m"), products.products.map { it.productId }.take(1))
        // Fetching through the use case also stores the result, and ProductsStore returns that
        // same value.
        assertEquals(products, get(ProductsStore::class.java).get())
        assertNotNull(get(CurrencySymbolStore::class.java).getSymbol("RUB"))

        // A wallet this device kept from before is gone once the server's list (none) comes in.
        val gateway = get(WalletsGateway::class.java)
        // Parsed with the app's Gson so the wallet has the shape it would have coming from the
        // server. Its credit_addition of 3 is what GetAdditionalCreditCount reports while the
        // wallet is kept.
        val kept = get(Gson::class.java).fromJson(
            """{"id": 7, "created_at": "2024-01-01T00:00:00", "valid_till": "2024-02-01T00:00:00", "product_id": "stub.standard.1m",
               "method": "Card", "slug": "card", "resource_uri": "/api/wallets/7/", "is_deactivatable": true,
               "subscription_type": "standard", "product": {"credit_addition": 3}}""", Wallet::class.java
        )
        val operations = ArrayList<ContentProviderOperation>()
        // queueInsert only adds an operation to the list; applyBatch writes it. The wait that
        // follows relies on the gateway seeing the row after the change notice on the wallet
        // table.
        MybookDatabaseHelper.WalletDao.queueInsert(operations, kept.toContentValues())
        MybookDatabaseHelper.applyBatch(context, operations)
        context.contentResolver.notifyChange(MybookDatabaseProvider.buildTableUri("wallet"), null)
        waitFor("the answer") { gateway.hasWallets() }
        assertEquals(3, get(GetAdditionalCreditCount::class.java).invoke())
        // Refreshing brings in the server's empty list, which replaces the kept wallet, so credits
        // drop from 3 to 0.
        gateway.refreshWallets(context)
        waitFor("the answer") { !gateway.hasWallets() }
        assertEquals(0, get(GetAdditionalCreditCount::class.java).invoke())
        // The subscription payment is taken and declined (SmsPaymentDeclinedTest); the wallet list stays empty.
        assertEquals(0, api.wallets.blockingGet().meta.totalCount)
    }

    @Test
    fun signInMergesTheDevicesAutoregAccountIntoTheAccount() {
        runSplash()   // this device's autoreg account, signed in
        // Book 101 is added to the autoreg account so that the merge has something to carry over.
        runBlocking { get(AddUserBookUseCase::class.java).addUserBook(BookInfo.getResourceUri(101), 1, "catalog") }
        val email = "merging@example.com"
        // The target account is registered under a different device id from the one the splash
        // used.
        val accountId = runBlocking {
            api.registration(RegisterRequest.userRegisterRequest(email, "merge-pass-1", false, "other-phone")).await().body()!!.id
        }

        // The sign-in screen's view model: an address without an account, a wrong password, then the right one.
        val signIn = getKoin().get<SignInViewModel>()
        val messages = mutableListOf<Int>()
        val errors = mutableListOf<Throwable>()
        var signedIn = 0
        // All three events are observed before the first login, so none is missed.
        signIn.messageResEvent.observeForever { messages += it }
        signIn.signInErrorEvent.observeForever { errors += it }
        signIn.signedInEvent.observeForever { signedIn++ }
        // A plain login to an address with no account yields only a string-resource message, not
        // an error event.
        signIn.login("nobody@example.com", "merge-pass-1")
        waitFor("the answer") { messages.isNotEmpty() }
        assertEquals(listOf(R.string.error_auth_user_isnt_exist), messages)

        // A wrong password arrives as an AuthException on the error event, and nothing is signed
        // in.
        signIn.loginAndMerge(email, "wrong-pass")
        waitFor("the answer") { errors.isNotEmpty() }
        assertTrue(errors.single() is AuthRepository.AuthException)
        assertEquals(0, signedIn)

        signIn.loginAndMerge(email, "merge-pass-1")
        // signedIn reaches 1 only after the right password; the profile and the user books are
        // then read as the account.
        waitFor("the answer") { signedIn == 1 }
        // Signed in as the account, which now holds the book the autoreg account had.
        runBlocking {
            assertEquals(accountId, api.getProfile().await().objects.single().id)
            assertEquals(listOf(101L), api.getUserBooks(1, null, null, 20, null).await().objects.map { it.bookInfo.id })
        }
    }
}
