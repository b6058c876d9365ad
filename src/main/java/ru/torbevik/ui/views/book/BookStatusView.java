/*
 * Shows a book's reading-list state and a downloaded marker as two text views with icons, hiding
 * itself when neither applies. setReadingList and setDownloaded store state and call refresh,
 * which updates each child and then the container's visibility. isAudiobook switches the texts,
 * and the icon for the reading state, to audiobook variants, but being a plain field it only takes
 * effect on the next refresh.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.torbevik.R;
import ru.torbevik.utils.TextViewDrawables;

public class BookStatusView extends LinearLayout {
    private TextView readingListView;
    private TextView downloadedView;

    /**
     * -1 means no reading-list state and hides its label; 1, 2 and 3 each select their own icon
     * and text.
     */
    private int readingListStatus = -1;
    private boolean downloaded = false;
    public boolean isAudiobook = false;

    public BookStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int selectIcon(int bookIcon, int audiobookIcon) {
        return isAudiobook ? audiobookIcon : bookIcon;
    }

    private int selectText(int bookText, int audiobookText) {
        return isAudiobook ? audiobookText : bookText;
    }

    private void init(Context context) {
        // In the layout editor preview both children are shown with sample state.
        if (isInEditMode()) {
            readingListStatus = 1;
            downloaded = true;
        }

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given and no attach flag, inflate attaches the layout to this view, so the
        // lookups below find the children.
        inflater.inflate(R.layout.view_book_status, this);

        readingListView = (TextView) findViewById(R.id.view_book_status_readinglist);
        downloadedView = (TextView) findViewById(R.id.view_book_status_downloaded);
        // The downloaded icon is fixed, so it is set once here; later updates only change its
        // visibility.
        TextViewDrawables.setDrawableRight(downloadedView, R.drawable.ic_bookcard_status_downloaded);

        refresh();
    }

    private void refresh() {
        updateReadingList();
        updateDownloaded();
        // Must run last because it reads the visibility the two updates just set.
        updateVisibility();
    }

    private void updateDownloaded() {
        downloadedView.setVisibility(downloaded ? VISIBLE : GONE);
    }

    private void updateReadingList() {
        int resourceId = 0;
        int stringId = 0;
        switch (readingListStatus) {
            case 1:
                resourceId = R.drawable.ic_reading_status_want;
                stringId = selectText(R.string.fragment_bookcard_book_reading_status_want,
                        R.string.fragment_bookcard_audiobook_reading_status_want);
                break;
            case 2:
                resourceId = R.drawable.ic_reading_status_reading;
                stringId = selectText(R.string.fragment_bookcard_book_reading_status_reading,
                        R.string.fragment_bookcard_audiobook_reading_status_reading);
                // Only this state has an audiobook icon; states 1 and 3 use the same icon for
                // books and audiobooks.
                resourceId = selectIcon(resourceId, R.drawable.ic_reading_status_reading_audiobook);
                break;
            case 3:
                resourceId = R.drawable.ic_reading_status_finished;
                stringId = selectText(R.string.fragment_bookcard_book_reading_status_finished,
                        R.string.fragment_bookcard_audiobook_reading_status_finished);
                break;
            default:
                break;
        }

        // Any value other than -1 shows the label; a value outside 1 to 3 leaves both ids at 0, so
        // the label appears with empty text.
        if (readingListStatus != -1) {
            readingListView.setVisibility(VISIBLE);
            TextViewDrawables.setDrawableRight(readingListView, resourceId);
            if (stringId != 0) {
                readingListView.setText(stringId);
            } else {
                readingListView.setText("");
            }
        }
        else {
            readingListView.setVisibility(GONE);
        }
    }

    private void updateVisibility() {
        if(readingListView.getVisibility() == GONE && downloadedView.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        refresh();
    }

    public void setReadingList(int list) {
        readingListStatus = list;
        refresh();
    }

}
