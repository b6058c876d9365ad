/*
 * Asks Firebase Dynamic Links for the intent's link and suspends until the task finishes; await
 * rethrows a failed task's exception, and null link data gives null.
 */
package ru.torbevik.features.attribution.deeplink.domain

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

/** The Firebase dynamic link the intent was opened with, or null; failures are the caller's to handle. */
class GetDeferredFirebaseDynamicLinksUri(private val firebase: Firebase) {

    suspend fun run(intent: Intent): Uri? = firebase.dynamicLinks.getDynamicLink(intent).await()?.link
}
