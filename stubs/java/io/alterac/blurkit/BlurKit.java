// Stand-in for io.alterac.blurkit.BlurKit (BlurKit, not served here): only the members this app calls.
// A plain stand-in: it blurs nothing and hands the bitmap back unchanged.
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;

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
}
