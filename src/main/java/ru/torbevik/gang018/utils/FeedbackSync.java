/*
 * Each call to sendFeedbackAndSyncReviews starts two independent background jobs: sending the
 * feedback held in CacheManager, and pushing pending user reviews through the review use cases.
 * Each job's subscription is kept in a static field. A new call disposes the previous subscription
 * if it is still active, so at most one of each job is subscribed through this class at a time.
 * Cached feedback is cleared only after a successful response, so a failed or non-2xx send leaves
 * it cached for the next call.
 */
package ru.torbevik.gang018.utils;

import android.content.Context;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import ru.torbevik.MyBookApplication;
import ru.torbevik.data.local.ReviewStore;
import ru.torbevik.data.mapper.ReviewRequestMapper;
import ru.torbevik.data.usecase.reviews.SendAndUpdateUserReviewUseCase;
import ru.torbevik.data.usecase.reviews.SyncPendingReviewsUseCase;
import ru.torbevik.gang018.utils.cache.CacheManager;
import ru.torbevik.net.MyBookApi;
import ru.torbevik.net.model.feedback.Feedback;
import ru.torbevik.net.model.feedback.FeedbackRequestParams;

import timber.log.Timber;

public class FeedbackSync {
    private static Disposable feedbackSubscription;
    private static Disposable reviewsSyncSubscription;

    /**
     * A non-2xx response does nothing here and keeps the cached feedback, so the next call sends
     * it again.
     */
    private static void onFeedbackSent(Response<Feedback> feedbackResponse) {
        if (feedbackResponse.isSuccessful()) {
            CacheManager.getInstance().clearFeedback();
        }
    }

    private static void sendFeedback(MyBookApi network) {
        // When nothing is cached, no request is made and any earlier subscription is left
        // untouched.
        if (!CacheManager.getInstance().hasFeedback()) {
            return;
        }
        if (feedbackSubscription != null && !feedbackSubscription.isDisposed()) {
            feedbackSubscription.dispose();
        }

        final String feedbackEmail = CacheManager.getInstance().getFeedbackEmail();
        final String feedbackComment = CacheManager.getInstance().getFeedbackComment();
        // Email and comment are read once, before the request is built, so feedback changed after
        // this point goes out only on a later call. Errors are logged and nothing else happens.
        feedbackSubscription = network.sendFeedback(new FeedbackRequestParams(feedbackEmail, feedbackComment))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        feedbackResponse -> onFeedbackSent(feedbackResponse),
                        err -> {
                            Timber.e(new Exception("Error sending feedback", err));
                        }
                );
    }

    public static void sendFeedbackAndSyncReviews(Context context, MyBookApi network) {
        sendFeedback(network);
        // Review sync starts right away and does not wait for the feedback request or depend on
        // whether it succeeds.
        syncUserReviews(context);
    }

    /**
     * Sends pending user reviews to the server in the background.
     */
    private static void syncUserReviews(Context context) {
        if (reviewsSyncSubscription != null && !reviewsSyncSubscription.isDisposed()) {
            reviewsSyncSubscription.dispose();
        }
        final MyBookApi api = MyBookApplication.getInstance().getNetworkService();
        final ReviewStore reviewStore = new ReviewStore(context);
        final SendAndUpdateUserReviewUseCase sendAndUpdateUserReviewUseCase
                = new SendAndUpdateUserReviewUseCase(api, new ReviewRequestMapper(), reviewStore);
        final SyncPendingReviewsUseCase syncPendingReviewsUseCase =
                new SyncPendingReviewsUseCase(sendAndUpdateUserReviewUseCase, reviewStore);
        // The callbacks read this run's own subscription, which may not be assigned yet when the
        // chain finishes early.
        final Disposable[] run = new Disposable[1];
        run[0] = syncPendingReviewsUseCase.syncPendingReviews()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                            if (run[0] == null || run[0].isDisposed()) {
                                return;
                            }
                            run[0].dispose();
                        },
                        err -> {
                            Timber.e(new Exception("Can't sync user reviews", err));
                            if (run[0] == null || run[0].isDisposed()) {
                                return;
                            }
                            run[0].dispose();
                        }
                );
        // The run is stored so the next call can dispose it if it is still going.
        reviewsSyncSubscription = run[0];
    }
}
