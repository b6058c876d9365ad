/*
 * Renders one review card, or a loading placeholder when no review is set. init inflates the
 * layout, caches the child views and records their starting colors and rated-by text; updateViews
 * then either fills them from the review, writing those saved defaults back, or overwrites them
 * with stub content. setContent and setStarColor both redraw, while setIsMyReview only stores a
 * flag, so it has to be called before setContent to affect the next render.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import app.ui2.ImageLoadingKt;
import app.ui2.OriginalPath;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.gang018.utils.StringUtils;
import ru.torbevik.htmlparser.HtmlFormatter;
import ru.torbevik.htmlparser.ThemedHtmlFormatter;
import ru.torbevik.net.model.reviews.Review;
import ru.torbevik.net.model.reviews.User;
import ru.torbevik.tools.ViewUtils;
import ru.torbevik.ui.component.FlexibleRatingBar;
import ru.torbevik.ui.views.ExpandableTextViewLayout;

public class BookReviewView extends LinearLayout {

    private boolean ownReview = false;
    private Review review;

    private int starColor;
    private int commentColor;
    private int usernameColor;
    private int ratedByColor;
    private CharSequence ratedByDefaultText;

    private TextView yourReviewText;
    private TextView usernameText;
    private TextView dateText;
    private ExpandableTextViewLayout commentView;
    private ImageView avatarView;
    private TextView ratedByText;
    private FlexibleRatingBar ratingBar;

    public BookReviewView(Context context){
        super(context);
        init(context);
    }

    public BookReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookReviewView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.view_book_review, this, true);

        yourReviewText = (TextView) findViewById(R.id.view_book_review_tv_your_review);
        usernameText = (TextView) findViewById(R.id.view_book_review_tv_username);
        dateText = (TextView) findViewById(R.id.view_book_review_tv_date);
        commentView = (ExpandableTextViewLayout) findViewById(R.id.view_book_review_comment);
        avatarView = (ImageView) findViewById(R.id.view_book_review_iv_avatar);
        ratedByText = (TextView) findViewById(R.id.view_book_review_tv_rated_by);
        ratingBar = (FlexibleRatingBar) findViewById(R.id.item_review_rv_rating);

        // updateViews skips the tint when this is 0, so a star color of 0 leaves the bar's current
        // star color in place.
        starColor = getResources().getColor(R.color.ratingbar_star_tint);
        // These are the inflated defaults; the placeholder branch writes stub content into these
        // views, and the review branch writes the saved values back, so a view that showed a
        // placeholder recovers its normal look.
        commentColor = commentView.getTextColor();
        usernameColor = usernameText.getCurrentTextColor();
        ratedByColor = ratedByText.getCurrentTextColor();
        ratedByDefaultText = ratedByText.getText();
    }

    private void updateViews() {

        if(starColor != 0) {
            ratingBar.setStarColor(starColor);
        }
        if(review != null) {
            // Own reviews get the label, a distinct background and a matching expander background
            // color.
            yourReviewText.setVisibility(ownReview ? VISIBLE : GONE);
            if (ownReview) {
                setBackgroundResource(R.drawable.review_user_bg);
                commentView.setExpanderBgColorRes(R.color.book_reviews_user_review_bg);
            }

            HtmlFormatter formatter = new ThemedHtmlFormatter(getContext());
            // A null comment becomes empty text; the HTML is turned into styled text by the
            // theme-aware formatter and trailing whitespace is trimmed before display.
            final Spanned spannedReview = formatter.toSpanned(review.comment != null ? review.comment : "");
            commentView.setTextColor(commentColor);
            commentView.setText(StringUtils.trimTrailingWhitespace(spannedReview));

            // Date
            dateText.setText(DateUtils2.formatDateLong(review.submitDate));

            // Colors
            usernameText.setTextColor(usernameColor);
            ratedByText.setTextColor(ratedByColor);
            ratedByText.setText(ratedByDefaultText);

            // Rating
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(review.bookRating);

            // While the avatar loads, a solid default-color drawable is shown, and the loaded
            // bitmap is drawn cropped to a circle.
            ColorDrawable defaultAvatar = new ColorDrawable(getResources().getColor(R.color.avatar_default));
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.displayer(new CircleBitmapDisplayer());
            builder.showImageOnLoading(defaultAvatar);
            DisplayImageOptions options = builder.build();

            User user = review.userNew;
            // Without a user, the username text and avatar keep whatever they showed before.
            if (user != null) {
                usernameText.setText(user.getDisplayName());
                ImageLoadingKt.measureAndLoad(avatarView, new OriginalPath(review.userNew.getAvatar()), options);
            }
        }
        else {
            // Placeholder for data loading.
            yourReviewText.setVisibility(GONE);

            // Null review: the own-review label is hidden, username, rated-by text, comment and
            // avatar get stub content, and the rating bar is hidden.
            ViewUtils.setStubText(usernameText,10);
            ViewUtils.setStubText(ratedByText,7);
            commentView.setTextColor(ViewUtils.getStubColor());
            commentView.setText(ViewUtils.placeholderText(180));
            ViewUtils.setStubImage(avatarView);
            ratingBar.setVisibility(GONE);
        }
    }

    public int getStarColor() {
        return starColor;
    }

    public void setContent(Review review) {
        this.review = review;
        updateViews();
    }

    /**
     * Only stores the flag; it takes effect on the next setContent or setStarColor call.
     */
    public void setIsMyReview(boolean isMyReview) {
        this.ownReview = isMyReview;
    }

    public void setStarColor(int color){
        starColor = color;
        updateViews();
    }
}
