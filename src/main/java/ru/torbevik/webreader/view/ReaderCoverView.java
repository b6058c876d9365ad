/*
 * A compound view that shows a book cover bitmap alongside a progress bar, both inflated from its
 * layout. setImage shows or hides the image depending on whether a bitmap is given, and
 * setProgressColor tints the indeterminate progress bar.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ru.torbevik.R;
import ru.torbevik.webreader.util.ProgressBarTints;

public class ReaderCoverView extends FrameLayout {
    private ProgressBar progressBar;
    private ImageView imageView;

    public ReaderCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_reader_cover, this, true);

        imageView = (ImageView) findViewById(R.id.view_reader_cover_iv_image);
        progressBar = (ProgressBar) findViewById(R.id.view_reader_cover_pb_loading);
    }

    public void setImage(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            // Passing null clears the image and hides it with GONE, so it takes no space; the
            // progress bar's visibility is not changed here.
            imageView.setVisibility(bitmap != null ? VISIBLE : GONE);
        }
    }

    public void setProgressColor(int color) {
        if (progressBar != null) ProgressBarTints.tintIndeterminate(progressBar, color);
    }
}
