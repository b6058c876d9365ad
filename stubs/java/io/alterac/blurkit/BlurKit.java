// Stand-in for io.alterac.blurkit.BlurKit (BlurKit, not served here): only the members this app calls.
// A plain stand-in: it blurs nothing and hands the bitmap back unchanged.
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BlurKit {

    private static BlurKit instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
    }

    /**
     * Like the library, this needs init(context) first.
     */
    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    public Bitmap blur(Bitmap src, int radius) {
        return src;
    }

    /**
     * Draws the view into a bitmap scaled by downscaleFactor, as the library does before it blurs.
     */
    public Bitmap fastBlur(View src, int radius, float downscaleFactor) {
        Bitmap bitmap = Bitmap.createBitmap((int) (src.getWidth() * downscaleFactor),
                (int) (src.getHeight() * downscaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(downscaleFactor, downscaleFactor);
        src.draw(canvas);
        return blur(bitmap, radius);
    }
}
