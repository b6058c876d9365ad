/*
 * Edits one user's review of a book. The editor holds a Review and creates an empty one when none
 * is given. Each save sends a modified clone through SendAndUpdateUserReviewUseCase on the io
 * scheduler. Only when that call finishes, on the main thread, are the rating and comment copied
 * back into the held review and the listeners told. A failed send still applies the values locally
 * but leaves them marked for sending.
 */
package ru.torbevik.playerintent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import ru.torbevik.MyBookApplication;
import ru.torbevik.data.local.ReviewStore;
import ru.torbevik.data.mapper.ReviewRequestMapper;
import ru.torbevik.data.usecase.reviews.SendAndUpdateUserReviewUseCase;
import ru.torbevik.net.MyBookApi;
import ru.torbevik.net.model.reviews.Review;

public class ReviewEditor {

    public interface ReviewListener {

        void onReviewChanged(Review review, boolean hasChanges);

    }

    private List<ReviewListener> listeners = new ArrayList<>();

    private Review review;
    private long bookInfoId;
    private CompositeDisposable disposables = new CompositeDisposable();
    private SendAndUpdateUserReviewUseCase reviewService;

    public ReviewEditor(Context context, long bookInfoId, Review review) {
        MyBookApi api = MyBookApplication.getInstance().getNetworkService();
        ReviewStore reviewStore = new ReviewStore(context);

        this.reviewService = new SendAndUpdateUserReviewUseCase(api, new ReviewRequestMapper(), reviewStore);

        this.bookInfoId = bookInfoId;
        this.review = review;

        if (review == null) {
            this.review = createEmptyReview();
        }
    }

    /**
     * The new review carries the editor's book id, serverId 0 and needSending 1.
     */
    private Review createEmptyReview() {
        Review review = new Review();
        review.serverId = 0;
        review.bookinfoId = bookInfoId;
        review.needSending = 1;
        return review;
    }

    private void notifyListeners(boolean hasChanges) {
        for (ReviewListener listener : listeners) {
            listener.onReviewChanged(review, hasChanges);
        }
    }

    private void sendReview(Review clone) {
        // bookinfoId is transient, so a review parsed from JSON does not carry it; the editor's id
        // is set on the copy before sending.
        clone.bookinfoId = bookInfoId;
        disposables.add(
                reviewService.sendAndUpdateReview(clone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                // Все удалось
                                () -> {
                                    // The held review changes only here, after the request ends,
                                    // so getReview returns the old values while a send is in
                                    // flight.
                                    updateLocalReview(clone.bookRating, clone.comment, false);
                                    notifyListeners(false);
                                },
                                // Все упало
                                ex -> {
                                    timber.log.Timber.e(new Exception(
                                            "Can't send and update review with bookInfoId:[" + bookInfoId + "].",
                                            ex));
                                    updateLocalReview(clone.bookRating, clone.comment, true);
                                    // Both outcomes report hasChanges false; a failure shows only
                                    // as needSending being 1 on the held review.
                                    notifyListeners(false);
                                }
                        )
        );
    }

    /**
     * For example, a failed send of rating 4 with comment "ok" leaves bookRating 4, comment "ok"
     * and needSending 1.
     */
    private void updateLocalReview(float bookRating, String comment, boolean needSending) {
        if (review != null) {
            review.bookRating = bookRating;
            review.comment = comment;
            review.needSending = needSending ? 1 : 0;
        }
    }

    public void addListener(ReviewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sends a rating of 0 through saveRating and keeps the current comment.
     */
    public void clearRating() {
        saveRating(0f);
    }

    public Review getReview() {
        return review;
    }

    /**
     * The clone starts as a copy of the held review, so fields not set here, such as serverId, go
     * to the server unchanged.
     */
    public void saveReview(float bookRating, String comment) {
        Review clone = review.getClone();
        if (clone == null) {
            updateLocalReview(bookRating, comment, true);
            notifyListeners(false);
            return;
        }

        clone.bookRating = bookRating;
        clone.comment = comment;

        sendReview(clone);
    }

    public void saveRating(float bookRating) {
        Review clone = review.getClone();
        if (clone == null) {
            updateLocalReview(bookRating, null, true);
            notifyListeners(false);
            return;
        }

        clone.bookRating = bookRating;

        // Не сохраняем текст изменения, если его не было
        sendReview(clone);
    }

}
