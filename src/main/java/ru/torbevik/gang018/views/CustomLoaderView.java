/*
 * Spins its spinner background with a stepped rotation animation that starts when the view is
 * created and stops or restarts on every setVisibility call.
 */
package ru.torbevik.gang018.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import ru.torbevik.R;

public class CustomLoaderView extends ImageView {

    private Animation spinAnimation;
    private boolean postOnUi = false;

    public CustomLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.spinner_white_48);
        initAnimation(36, 800);
    }

    /**
     * Cancel, reset and clearAnimation together make the next start begin again from the first
     * step.
     */
    private void resetSpin()  {
        spinAnimation.cancel();
        spinAnimation.reset();
        clearAnimation();
    }

    private void stopSpin() {

        // postOnUi starts false, so the direct branch runs; the other branch defers the call to
        // the view's message queue.
        if (postOnUi) {
            post(new Runnable() {
                @Override
                public void run() {
                    resetSpin();
                }
            });
        } else {
            resetSpin();
        }
    }

    private void beginSpin() {
        if (postOnUi) {
            post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(spinAnimation);
                }
            });
        } else {
            startAnimation(spinAnimation);
        }
    }

    /**
     * Replaces the animation and starts it at once; the constructor uses 36 steps over 800 ms.
     */
    public void initAnimation(final int steps, int duration) {
        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.v2_progress_medium_white);
        spinAnimation.setDuration(duration);
        spinAnimation.setInterpolator(new Interpolator() {
                     @Override
                     public float getInterpolation(float v) {
                         // Quantises the progress into equal jumps: with 36 steps, v of 0.5 and
                         // 0.51 both give 18/36 = 0.5, so the spinner moves in discrete ticks.
                         return (float)Math.floor(v * steps) / steps;
                     }
                 }
        );
        beginSpin();
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop the animation before the view is hidden.
        if (visibility != VISIBLE) {
            stopSpin();
        } else {
            beginSpin();
        }
        super.setVisibility(visibility);
    }
}
