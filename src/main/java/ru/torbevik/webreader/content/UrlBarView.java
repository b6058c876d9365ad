/*
 * Shows a page's URL as text in an inflated bar instead of rendering it, and forwards taps on the
 * bar to the page listener with the finger's position. onResume builds the bar and must run before
 * loadContent, which fills in the URL and at once reports the end of the page.
 */
package ru.torbevik.webreader.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ru.torbevik.R;
import ru.torbevik.webreader.book.EpubBook;

public class UrlBarView extends PageView {
    private int layoutResId;
    private TextView urlView;
    /**
     * Coordinates of the last ACTION_DOWN, relative to the bar, read when the click listener
     * fires.
     */
    private int touchX;
    private int touchY;

    public UrlBarView(Context context,
                      String bookId,
                      EpubBook book,
                      PageListener listener,
                      int layoutResId) {
        super(context, bookId, book, listener);
        this.layoutResId = layoutResId;
    }

    // Remembers where the last touch went down so the click can report it
    private boolean recordTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning false leaves the touch unconsumed, so the bar still handles it and the click
        // listener fires after the position is recorded.
        return false;
    }

    @Override
    public void onResume() {
        View urlBar = LayoutInflater.from(context).inflate(layoutResId, this, false);
        urlBar.setSoundEffectsEnabled(false);
        urlBar.setOnTouchListener((v, event) -> recordTouch(v, event));
        urlBar.setOnClickListener(v -> listener.onTap(touchX, touchY));
        urlView = urlBar.findViewById(R.id.url);
        addView(urlBar);
    }

    @Override
    public void loadContent(String url) {
        // There is nothing to page through, so the end of the page is reported as soon as the URL
        // is shown.
        urlView.setText(url);
        listener.onPageEnd();
    }
}
