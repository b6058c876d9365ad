/*
 * Creates the app's messaging service directly and hands it a new token, with no message from
 * Firebase involved. It then polls the server until that token is stored under the device id.
 * runSplash completes start-up first. The token is sent asynchronously, so the check waits instead
 * of asserting at once.
 */
package ru.torbevik.net.push

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * When Firebase hands the app a new push token (FirebaseMessagingMasterService.onNewToken, the
 * manifest's messaging service), the token reaches the server stand-in under this device's id, so
 * pushes can be addressed to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class PushTokenJobTest : StubServerTest() {

    @Test
    fun newPushTokenIsSentForThisDevice() {
        runSplash()

        Robolectric.buildService(FirebaseMessagingMasterService::class.java).create().get().onNewToken("fcm-token-1")

        // StartTestApplication's ANDROID_ID is the device id.
        waitFor("the token on the server") { server.pushToken("robolectric-start") == "fcm-token-1" }
    }
}
