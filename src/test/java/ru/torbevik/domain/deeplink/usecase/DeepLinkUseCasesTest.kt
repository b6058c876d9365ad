/*
 * Checks the three use cases that turn a start intent into a navigation target. GetPushDeepLink
 * reads a push payload from the intent extras. GetAppDeepLink reads an app-link URI's query, and
 * GetDeeplinkLoginToken reads the login token from the same URI. Each is built fresh and run on
 * one input, and the test compares the result it returns.
 */
package ru.torbevik.domain.deeplink.usecase

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.ui.push.switches.BookDeeplink
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.LinkDeeplink
import ru.torbevik.ui.push.switches.SeriesDeeplink

/**
 * What the main screen's view-model gets from a start intent: the push payload in the extras, an
 * app link's target and its autologin token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkUseCasesTest {

    @Test
    fun pushExtrasLeadToTheBook() {
        // The extra holds the id as the string "42", and the expected BookDeeplink(42L) shows it
        // is parsed to a Long. The message-id extra sits alongside it and does not change the
        // result.
        val intent = Intent().putExtra("book", "42").putExtra("google.message_id", "m1")

        assertEquals(BookDeeplink(42L), GetPushDeepLink().run(intent))
    }

    @Test
    fun unreadablePushValueIsMalformedLink() {
        val intent = Intent().putExtra("book", "not a number")

        // A recognised key whose value can't be parsed gives the error result, not null.
        assertEquals(DeepLinkResult.SHOW_MALFORMED_DEEP_LINK_ERROR, GetPushDeepLink().run(intent))
    }

    @Test
    fun intentWithoutDeepLinkKeysIsNoPush() {
        // With no deep-link keys, an intent gives null, whether it has unrelated extras or none at
        // all.
        assertNull(GetPushDeepLink().run(Intent().putExtra("from", "launcher")))
        assertNull(GetPushDeepLink().run(Intent()))
    }

    @Test
    fun appLinkQueryNamesTheTarget() {
        // The series key picks the target, and the mtkn token next to it does not change which
        // target that is.
        val uri = Uri.parse("https://example.org/open?series=7&mtkn=abc")

        assertEquals(SeriesDeeplink(7L), GetAppDeepLink().run(uri))
    }

    @Test
    fun appLinkWithoutKnownKeysIsOpenedAsItIs() {
        val uri = Uri.parse("https://example.org/books/some-book/")

        // When no query key matches, the whole URI string is passed on as a link.
        assertEquals(LinkDeeplink(uri.toString()), GetAppDeepLink().run(uri))
    }

    @Test
    fun loginTokenIsTheMtknParameter() {
        // The token is the raw mtkn value. A URI without that parameter gives null.
        assertEquals("abc", GetDeeplinkLoginToken().run(Uri.parse("https://example.org/p/?mtkn=abc")))
        assertNull(GetDeeplinkLoginToken().run(Uri.parse("https://example.org/p/")))
    }
}
