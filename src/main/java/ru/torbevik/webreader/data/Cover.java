/*
 * Builds a size-specific cover URL for a book and loads the bitmap synchronously through Universal
 * Image Loader, which blocks the calling thread until the load returns.
 */
package ru.torbevik.webreader.data;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui2.ImageLoadingKt;

import ru.torbevik.net.model.BookInfo;

public class Cover {
    private Bitmap image;

    public Cover(String caption, Bitmap image, String authors) {
        this.image = image;
    }

    public static Cover from(BookInfo info, int width, int height) {
        String coverURL = ImageLoadingKt.buildSizeUrl(width, height, info.defaultCover);
        Bitmap image = ImageLoader.getInstance().loadImageSync(coverURL);
        return new Cover(info.name, image, info.authorsNames);
    }

}
