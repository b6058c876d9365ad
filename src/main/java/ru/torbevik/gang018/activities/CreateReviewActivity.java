/*
 * Lets the user write or edit their review of one book, made of a text comment and a whole-number
 * rating. The book id comes from the launching intent. onResume starts a loader for the user's
 * existing review, and when it finishes the activity builds the ReviewEditor and fills the fields
 * from that review. Submitting checks the text and rating, then hands them to the editor, whose
 * callback closes the screen with RESULT_OK. Leaving with unsaved edits asks for confirmation
 * first.
 */
package ru.torbevik.gang018.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.ui2.DialogTintKt;
import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.gang018.views.book.BookRatingView;
import ru.torbevik.result.KeyboardHelper;
import ru.torbevik.loader.base.LoadResult;
import ru.torbevik.data.userreview2.BookUserReviewLoader;
import ru.torbevik.net.model.reviews.Review;
import ru.torbevik.playerintent.ReviewEditor;
import ru.torbevik.ui.activities.base.ActivityBase;

/**
 * Экран для создания рецензии
 */
public class CreateReviewActivity
        extends ActivityBase
        implements View.OnClickListener, LoaderManager.LoaderCallbacks<LoadResult> {

    /**
     * A comment must be longer than this: validateComment rejects 50 characters and accepts 51.
     */
    private static final int CHARACTER_LIMIT = 50;
    private BookRatingView ratingView;
    private EditText commentField;

    /**
     * savedComment and savedRating hold the loaded review and are the baseline for hasChanges.
     * Both stay null when the user has no review yet.
     */
    private String savedComment;
    private FrameLayout rootLayout;
    private Float savedRating;
    private long bookId;
    private Button createButton;
    /**
     * Created only when the loader delivers, so it is null until then and submitReview does
     * nothing in that time.
     */
    private ReviewEditor reviewSaver;

    private ReviewEditor.ReviewListener reviewListener = (savedReview, error) -> onReviewSaved();

    /**
     * Finishes at once when nothing changed. Otherwise the dialog's positive button finishes the
     * screen and its negative button only closes the dialog.
     */
    private void handleBackPress() {
        if (hasChanges()) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_book_review_title);
        builder.setMessage(R.string.alert_book_review_message);
        builder.setPositiveButton(R.string.alert_book_review_ok, (dialog, which) -> CreateReviewActivity.this.finish());
        builder.setNegativeButton(R.string.alert_book_review_cancel, null);
        AlertDialog alertDialog = builder.create();
        DialogTintKt.tint(alertDialog);
        alertDialog.show();
    }

    /**
     * review is null for a book the user has not reviewed, and the editor is still created with
     * it.
     */
    private void initReviewSaver(@Nullable Review review) {
        reviewSaver = new ReviewEditor(this, bookId, review);
        reviewSaver.addListener((savedReview, error) -> onReviewSaved());
    }

    /**
     * The comment counts as changed only when it is non-empty and differs from the saved one. The
     * rating counts only when a saved rating exists. Example: with no prior review, a rating of 4
     * and empty text, this returns false, so the screen closes without asking.
     */
    private boolean hasChanges() {
        String editedComment = commentField.getText()
                .toString();
        float editedRating = ratingView.getRating();

        boolean hasCommentChanged = !TextUtils.isEmpty(editedComment) && !TextUtils.equals(savedComment, editedComment);
        boolean hasRatingChanged = savedRating != null && savedRating != editedRating;

        return hasCommentChanged || hasRatingChanged;
    }

    /**
     * Checks run in order: empty text, then length, then a zero rating. The first failure shows
     * its toast and returns false.
     */
    private boolean validateComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            showToast(R.string.error_review_empty);
            return false;
        } else if (comment.length() <= CHARACTER_LIMIT) {
            showToast(R.string.error_book_review_shorter_than_fifty_chars);
            return false;
        }

        if (ratingView.getRating() == 0) {
            showToast(R.string.error_review_empty_rating);
            return false;
        }
        return true;
    }

    /**
     * Exceptions here are printed and swallowed, so a failure part way leaves the screen open
     * without a result.
     */
    private void onReviewSaved() {
        try {
            KeyboardHelper.INSTANCE.hideKeyboard(commentField);
            showToast(R.string.v2_activity_reviews_creation_success);
            KeyboardHelper.INSTANCE.hideKeyboard(getCurrentFocus());
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing extra gives bookId 0, and a null intent leaves the field at its default, which is
     * also 0.
     */
    private void readBookId(@Nullable Intent intent) {
        if (intent != null) {
            bookId = intent.getLongExtra("EXTRA_BOOK_ID", 0L);
        }
    }

    /**
     * Returns silently while the existing review is still loading.
     */
    private void submitReview() {
        String comment = commentField.getText()
                .toString();
        float rating = ratingView.getRating();
        if (!validateComment(comment)) {
            return;
        }
        if (reviewSaver == null) {
            return;
        }

        reviewSaver.addListener(reviewListener);
        reviewSaver.saveReview(rating, comment);
    }

    /**
     * The stored comment is parsed as HTML before it is shown. The cursor moves to the end of the
     * text, and a null rating shows as 0.
     */
    private void fillFields(String comment, Float rating) {
        if (comment != null) {
            commentField.setText(Html.fromHtml(comment));
        }
        commentField.setSelection(commentField.getText()
                .length());
        ratingView.setRating(rating != null ? rating : 0);
    }

    private void fillFromReview(@Nullable Review review) {
        if (review != null) {
            fillFields(
                    savedComment = review.comment,
                    savedRating = review.bookRating
            );
        }
    }

    /**
     * Uses the application instance as the context, so the toast does not depend on this activity,
     * which onReviewSaved finishes right after showing it.
     */
    private void showToast(int text) {
        Toast.makeText(MyBookApplication.getInstance(), text, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Only the user-review loader id is handled, and any other id gets null.
     */
    @Override
    public Loader<LoadResult> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_reviews_user_rating:
                return new BookUserReviewLoader(this, bookId);
            default:
                return null;
        }
    }

    /**
     * data.getData() is cast to Review and may be null. The loader is destroyed after one delivery
     * so its result is not delivered again.
     */
    @Override
    public void onLoadFinished(Loader<LoadResult> loader, LoadResult data) {
        switch (loader.getId()) {
            case R.id.loader_reviews_user_rating:
                Review review = (Review) data.getData();
                initReviewSaver(review);
                fillFromReview(review);
                LoaderManager.getInstance(this).destroyLoader(R.id.loader_reviews_user_rating);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<LoadResult> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the root area goes through the discard dialog when there are edits.
            // Otherwise it ends with RESULT_CANCELED.
            case R.id.create_review_root:
                if (hasChanges()) {
                    handleBackPress();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.create_review_btn_create:
                submitReview();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_review);
        rootLayout = findViewById(R.id.create_review_root);
        rootLayout.setOnClickListener(this);
        ratingView = findViewById(R.id.create_review_brv_rating);
        commentField = findViewById(R.id.create_review_et_comment);
        createButton = findViewById(R.id.create_review_btn_create);
        createButton.setOnClickListener(this);
        ratingView.setStepSize(1);
        // Only touches by the user are adjusted. Ratings set from code pass through unchanged.
        ratingView.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                // diff is the fractional part. A touch that gives 3.5 has diff 0.5, so the bar is
                // set to Math.round(3.5) = 4.
                float diff = rating - (int) rating;
                if (diff > 0) {
                    ratingBar.setRating(Math.round(rating));
                }
                ratingView.setRating(rating);
            }
        });
        readBookId(getIntent());
    }

    /**
     * Loads the existing review only until the editor exists, so coming back to the screen after
     * the load keeps the user's edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (reviewSaver == null) {
            LoaderManager.getInstance(this).restartLoader(R.id.loader_reviews_user_rating, null, this);
        }
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    protected int getAuthOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
