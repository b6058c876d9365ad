/*
 * Builds the reviews section of a book card on top of CategoryView, filling its contentLayout and
 * statusView. setReviews and showStub both go through updateReviews, which copies the list, sets
 * the title and the "more" link, merges the user's own review to the top, and adds up to
 * maxVisible BookReviewView rows into a fresh vertical container. Placeholder mode passes three
 * null reviews, each drawn by BookReviewView as a loading stub.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.gang018.views.CategoryView;
import ru.torbevik.net.model.reviews.Review;
import ru.torbevik.ui.views.Status;
import ru.torbevik.ui.views.StatusView;

public class BookReviewsView extends CategoryView {

    /**
     * Upper bound on rows actually added; the "more" link uses its own fixed threshold of 3
     * whatever this value is.
     */
    private int maxVisible = 3;
    private int starColor;


    public BookReviewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setIsMyReview and setStarColor come before setContent because setIsMyReview only stores a
     * flag and setContent is the call that renders the given review.
     */
    private BookReviewView createReviewView(Review review, boolean isMyReview) {
        BookReviewView reviewView = new BookReviewView(getContext());
        reviewView.setIsMyReview(isMyReview);
        reviewView.setStarColor(starColor);
        reviewView.setContent(review);

        return reviewView;
    }

    private LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);

        return container;
    }

    /**
     * Создает массив пустых отзывов для отображения плейсхолдеров
     */
    private List<Review> createPlaceholderReviews(){
        // Three nulls, each rendered by BookReviewView as a placeholder row.
        List<Review> stub = new ArrayList<>();
        for(int i = 0; i < 3; i++){
            stub.add(null);
        }
        return stub;
    }

    public void setBookReviewsListener(BookReviewsListener bookReviewsListener){};

    @Override
    protected void refreshStyle() {
        super.refreshStyle();
        getResources().getColor(R.color.book_reviews_create_text);
    }

    public int getMaxVisible() {
        return maxVisible;
    }

    public void setReviews(List<Review> reviews, Review myReview,
            boolean retrievedInconsistentMyReview, boolean dataConsistent){
        updateReviews(reviews, myReview, retrievedInconsistentMyReview, dataConsistent, false);
    }

    /**
     * Отображает список отзывов
     * @param reviews Список отзывов, который нужно отобразить
     * @param myReview Мой отзыв. Если у него есть комментарий, он отображается в верхней части списка
     * @param retrievedInconsistentMyReview Если true, отображается только myReview
     * @param stub Показывать заглушки вместо данных
     */
    protected void updateReviews(List<Review> reviews, Review myReview,
            boolean retrievedInconsistentMyReview, boolean dataConsistent, boolean stub) {
        // Working copy, so the merge below never changes the caller's list; a null list becomes
        // empty.
        List<Review> filteredReviews = new ArrayList<>();
        if(reviews != null){
            filteredReviews.addAll(reviews);
        }
        setIsStub(stub);
        // Old rows are dropped on every call, so each call fully rebuilds the content.
        contentLayout.removeAllViews();
        contentLayout.setVisibility(GONE);

        // Measured before the user's review is merged in, so the header stays hidden for an empty
        // incoming list even if the user's own review is then shown.
        boolean hasReviews = filteredReviews.size() > 0;

        if(stub) {
            showStubTitle();
        }
        else {
            setTitle(getContext().getString(R.string.book_reviews_title));
        }

        // Example: 5 incoming reviews enable the link with plural count 5; 3 or fewer disable it.
        if(filteredReviews.size() > 3) {
            setEnableMore(true);
            setMore(getResources().getQuantityString(
                    R.plurals.book_all_reviews_count, filteredReviews.size(), filteredReviews.size()
            ));
        } else {
            setEnableMore(false);
        }

        setShowHeader(hasReviews);

        // In this mode the list is replaced by just the user's review, or left empty when that
        // review has no comment.
        if (retrievedInconsistentMyReview) {
            filteredReviews.clear();
            addIfHasComment(filteredReviews, myReview);
        } else if (myReview != null && !TextUtils.isEmpty(myReview.comment)) {
            boolean alreadyContained = false;


            // Removes the first entry with the same serverId so the user's review is not shown
            // twice; example: incoming [A id 5, B id 7] with own review id 7 give [own, A] after
            // the insert at index 0.
            for (int i = 0; i < filteredReviews.size() && !alreadyContained; i++) {
                if (filteredReviews.get(i).serverId == myReview.serverId) {
                    filteredReviews.remove(i);
                    alreadyContained = true;
                }
            }
            addIfHasComment(filteredReviews, myReview);
        }


        if (filteredReviews.size() > 0) {
            LinearLayout previewItemsContainer = createContainer();

            final int reviewsCount = Math.min(maxVisible, filteredReviews.size());
            for (int index = 0; index < reviewsCount; index++) {
                // isMyReview is a nullable Boolean and placeholder entries are null, so either
                // case counts as not the user's review.
                final boolean isMyReview =  filteredReviews.get(index) != null && filteredReviews.get(index).isMyReview != null ?
                        filteredReviews.get(index).isMyReview : false;
                previewItemsContainer.addView(createReviewView(filteredReviews.get(index), isMyReview));
            }
            contentLayout.addView(previewItemsContainer);
            statusView.setStatus(StatusView.FACTORY.success());
            contentLayout.setVisibility(VISIBLE);
            contentLayout.invalidate();
        } else {
            // No rows: content stays hidden but the status still reports success.
            contentLayout.setVisibility(GONE);
            statusView.setStatus(StatusView.FACTORY.success());
        }
    }

    /**
     * Inserting at index 0 puts the user's review at the head of the list; a review whose comment
     * is null or empty is not added.
     */
    private void addIfHasComment(List<Review> reviews, Review myReview) {
        if(!TextUtils.isEmpty(myReview.comment)){
            reviews.add(0, myReview);
        }
    }

    public void showStub() {
        updateReviews(createPlaceholderReviews(), null, false, false, true);
    }

    public void setCreateColor(int color){
        refreshContent();
    }

    public void setMaxVisible(int i) {
        maxVisible = i;
    }

    public void setStarColor(int color){
        starColor = color;
        refreshContent();
    }

    /**
     * Shows the given status instead of content; the old rows stay in contentLayout until the next
     * rebuild.
     */
    public void setStatus(Status status){
        contentLayout.setVisibility(GONE);
        statusView.setStatus(status);
    }

    public void onMoreClick(){

    };

    public void onEmptyAction(){};

    public interface BookReviewsListener {
    };
}
