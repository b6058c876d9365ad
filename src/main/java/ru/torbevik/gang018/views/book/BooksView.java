package ru.torbevik.gang018.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.ImageLoadingKt;
import app.ui2.SizePath;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.books.BookItem;

/**
 * Row of book covers laid out horizontally, one weighted child per book, rebuilt on each
 * setBookItems call.
 */
@Deprecated
public class BooksView extends LinearLayout {
    private List<BookItem> books;

    private boolean scaleFromCenter = false;
    private boolean useTitles = false;
    private int bookHeight;
    private int bookPadding = 10;

    public BooksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        bookHeight = getResources().getDimensionPixelSize(R.dimen.books_height);
        bookPadding = getResources().getDimensionPixelSize(R.dimen.books_padding);
    }

    private ImageView addBookView(int marginSize, BookItem book) {
        LinearLayout linearLayout;
        ImageView imageView;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        linearLayout = (LinearLayout) inflater.inflate(R.layout.item_book, this, false);
        imageView = linearLayout.findViewById(R.id.v2_item_book_cover);
        TextView titleView = linearLayout.findViewById(R.id.v2_item_book_title);

        // Every book gets weight 1, so the row width is split equally between the books.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.leftMargin = marginSize;
        lp.topMargin = marginSize;
        lp.rightMargin = marginSize;
        lp.bottomMargin = marginSize;
        lp.gravity = useTitles ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER;


        if (useTitles) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(book.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }

        linearLayout.setLayoutParams(lp);
        addView(linearLayout);

        return imageView;
    }

    /**
     * Rebuilds all children from the list; an empty or null list leaves the view with no children.
     */
    private void layoutBooks() {
        this.removeAllViews();

        if (books == null || books.size() < 1) {
            return;
        }

        int numBooks = books.size();
        int mid = numBooks / 2;
        // The two-line sample text gives the height reserved for a title of up to two lines at
        // 12sp.
        int textViewHeight = measureTextHeight(getContext(), "test \n twoline", 12, getContext().getResources().getDisplayMetrics().widthPixels);
        // Uses the measured height, so before the first measure pass this is 0 or negative, and
        // bookHeight below becomes that value.
        int maxHeight = this.getMeasuredHeight() - bookPadding * 2 - (this.useTitles ? textViewHeight : 0);
        int bookHeight = Math.min(maxHeight, this.bookHeight);
        // Multiplying by 0.0f always gives a width of 0.
        int bookWidth = (int) (bookHeight * 0.0f);

        for (int i = 0; i < numBooks; i++) {
            BookItem book = books.get(i);
            book.setWidth(bookWidth);
            book.setHeight(bookHeight);

            ImageView imageView = addBookView(bookPadding, book);

            if (scaleFromCenter) {
                // Books shrink by 10% per step away from the middle; with 5 books (mid 2) the
                // scales are 0.8, 0.9, 1.0, 0.9, 0.8. Past ten steps the scale reaches zero or
                // goes negative.
                double scale = 1 - Math.abs(mid - i) * 0.1;
                // Runs after addBookView, so only the BookItem sizes change; the layout params set
                // there stay the same.
                book.setWidth((int) (bookWidth * scale));
                book.setHeight((int) (bookHeight * scale));
            }

            if (book.getCover() != null) {
                ImageLoadingKt.measureAndLoad(imageView, new SizePath(book.getCover()));
            } else {
                imageView.setImageResource(book.getCoverResource());
            }
        }
    }

    /**
     * A method to measure HEIGHT of a TEXT based on SIZE in scaled pixels and TEXT, given an
     * arbitrary WIDTH.
     *
     * @param context    The context for this method, so the SP can be converted to PIXELS.
     * @param text       The TEXT that will be measured.
     * @param fontSizeSp The FONT SIZE, in scaled pixels.
     * @param widthPixel The WIDTH that the TEXTVIEW is allowed to occupy, in pixels (PX).
     * @return The HEIGHT, in pixels(px).
     */
    public int measureTextHeight(Context context, String text, int fontSizeSp, int widthPixel) {
        TextView textView = new TextView(context);
        textView.setText(text);

        // convert SP into PX
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);

        // Create a specification of the width, that at-most the width.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthPixel, MeasureSpec.AT_MOST);

        // Create a specification of the height, whatever the height.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Let android take care of measuring the TEXTVIEW with the measures above.
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        return textView.getMeasuredHeight();
    }

    public List<BookItem> getBookItems() {
        return books;
    }

    /**
     * The padding, scale and title setters take effect only on the next call to this method, since
     * they do not relayout.
     */
    public void setBookItems(List<BookItem> books) {
        this.books = books;
        this.layoutBooks();
    }

    public void setBookPadding(int bookPadding) {
        this.bookPadding = bookPadding;
    }

    public void setScaleFromCenter(boolean scaleFromCenter) {
        this.scaleFromCenter = scaleFromCenter;
    }

    public void setUseTitles(boolean useTitles) {
        this.useTitles = useTitles;
    }
}
