/*
 * Animator listeners that switch a view's visibility at the start or end of an animation.
 */
package ru.torbevik.webreader.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class VisibilityAnimations {


    public static Animator.AnimatorListener createHideListener(final View view) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space, so surrounding views do not shift when
                // it hides.
                view.setVisibility(View.INVISIBLE);
            }
        };
    }

    public static Animator.AnimatorListener createShowListener(final View view) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Set at the start so the view stays visible for the whole animation.
                view.setVisibility(View.VISIBLE);
            }
        };
    }
}
