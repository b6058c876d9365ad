/*
 * FrameLayout whose height is capped at maxHeight whenever maxHeight is positive. For example,
 * with a cap of 400, an exact 600 spec becomes AT_MOST 400, and an UNSPECIFIED spec also becomes
 * AT_MOST 400. A cap of zero passes the parent's spec through unchanged.
 */
package ru.torbevik.webreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstrainedContainerView extends FrameLayout {

    private int maxHeight;

    public ConstrainedContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int sizeSpec = MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED
                ? Math.min(MeasureSpec.getSize(heightSpec), maxHeight)
                : maxHeight;
        super.onMeasure(
                widthSpec,
                maxHeight > 0 ? MeasureSpec.makeMeasureSpec(sizeSpec, MeasureSpec.AT_MOST) : heightSpec
        );
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
