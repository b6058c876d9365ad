/*
 * Runs the Google Play in-app review, suspending until each Play Core task completes.
 */
package ru.torbevik.e0.l0.a.h.interactor

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import ru.torbevik.rateus.tasks.await

/**
 * Launch dialog based on Google Play Core.
 */
internal class StartNativeReviewFlow {
    suspend operator fun invoke(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)

        // Launching needs the ReviewInfo from this request, so these two steps must run in this
        // order.
        val reviewInfo = reviewManager.requestReviewFlow().await()
        reviewManager.launchReviewFlow(activity, reviewInfo).await()
    }
}
