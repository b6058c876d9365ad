// Stand-in for io.alterac.blurkit.BlurLayout (BlurKit, not served here): only the members this app calls.
// A plain stand-in: a FrameLayout that shows its children over an unblurred background.
package io.alterac.blurkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
