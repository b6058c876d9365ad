/*
 * Recolors a ProgressBar's drawables with SRC_IN color filters, which keep each drawable's shape
 * and alpha but replace its colors with the tint.
 */
package ru.torbevik.webreader.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ProgressBar;

public class ProgressBarTints {

    public static void tintIndeterminate(ProgressBar progressBar, int tint) {
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (null != drawable) {
            Drawable tinted = drawable.mutate();
            tinted.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            // The mutated indeterminate drawable is installed as the progress drawable, not put
            // back as the indeterminate one.
            progressBar.setProgressDrawable(tinted);
        }
    }

    public static void tintProgressLayers(ProgressBar progressBar, int backgroundTint, int progressTint) {
        Drawable progressDrawable = progressBar.getProgressDrawable();
        // Any other drawable type is left untouched.
        if (null != progressDrawable && progressDrawable instanceof LayerDrawable) {

            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;

            // Both layers, looked up by the standard background and progress ids, must exist in
            // the layer list.
            Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
            backgroundDrawable.setColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN);

            Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            progress.setColorFilter(progressTint, PorterDuff.Mode.SRC_IN);
        }
    }
}
