/*
 * Draws a row or column of circles, one per real page of an InfiniteViewPager, with a filled
 * circle marking the current page. setViewPager registers this view as the pager's page-change
 * listener; the scroll and select callbacks map the pager's position through the adapter's
 * getVirtualPosition into currentPage, store the scroll offset and invalidate, and each callback
 * is then forwarded to an optional pageListener. onMeasure sizes the view from the real page count
 * and radius, and onDraw lays the circles out at a step of two radii plus spacing. The current
 * page survives state save and restore through SavedState.
 */
package ru.torbevik.gang018.views.infinitepager;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;

/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
@SuppressWarnings("SameParameterValue")
public class InfiniteCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * цвет кружков страниц
     */
    private final Paint   pageColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * цвет границы кружков
     */
    private final Paint   strokePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * цвет кружка текущей страницы
     */
    private final Paint   fillPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle radius in pixels; it sets the circle size and, through spacing, the gap between
     * circles.
     */
    private       float   radius;
    /**
     * Set equal to radius once in the constructor, so with default settings the centre-to-centre
     * step is three radii.
     */
    private       float   spacing;
    /**
     * Fraction of the way from currentPage to the next page, taken from onPageScrolled; onDraw
     * adds it to the fill position only when snap is off.
     */
    private       float   positionOffset;
    /**
     * Index of the highlighted circle among the real pages, not the pager's raw position.
     */
    private       int     currentPage;
    // 0 - горизонтально, 1 - вертикально
    private       int     orientation;
    private       boolean centered;
    /**
     * When true, the filled circle jumps between pages on selection instead of following the drag.
     */
    private       boolean snap;

    /**
     * Last state from onPageScrollStateChanged; onPageSelected reads it to decide whether to move
     * the highlight.
     */
    private int scrollState;
    /**
     * Page used for the fill when snap is on; it changes only on selection and restore, so it
     * stays still during a drag.
     */
    private int scrollPage;

    private InfiniteViewPager            viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no resources or attributes are read, so radius stays 0 and the
        // paints keep their defaults.
        if (isInEditMode()) return;

        //Load defaults from resources
        final Resources res = getResources();
        final int     defaultPageColor   = res.getColor(R.color.default_circle_indicator_page_color);
        final int     defaultFillColor   = res.getColor(R.color.default_circle_indicator_fill_color);
        final int     defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        final int     defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        final float   defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        final float   defaultRadius      = res.getDimension(R.dimen.default_circle_indicator_radius);
        final boolean defaultCentered    = res.getBoolean(R.bool.default_circle_indicator_centered);
        final boolean defaultSnap        = res.getBoolean(R.bool.default_circle_indicator_snap);

        // Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CirclePageIndicator, defStyle, 0);

        centered = a.getBoolean(2, defaultCentered);
        orientation = a.getInt(0, defaultOrientation);
        pageColorPaint.setStyle(Paint.Style.FILL);
        pageColorPaint.setColor(a.getColor(4, defaultPageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(7, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(8, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(3, defaultFillColor));
        radius = a.getDimension(5, defaultRadius);
        snap = a.getBoolean(6, defaultSnap);

        // расстояние между кружками равно радиусу
        spacing = radius;

        Drawable background = a.getDrawable(1);
        if (background != null) setBackgroundDrawable(background);

        a.recycle();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY uses the parent's size as is; otherwise the size needed for all circles is
        // computed and capped by specSize under AT_MOST. With no pager bound, specSize is
        // returned.
        if (specMode == MeasureSpec.EXACTLY) result = specSize;
        else {

            result = specSize;

            if (viewPager != null) {
                // The cast requires the bound pager's adapter to be an InfinitePagerAdapter; any
                // other type throws ClassCastException here.
                final int count       = ((InfinitePagerAdapter) viewPager.getAdapter()).getRealCount();
                // Padding plus count diameters plus count - 1 gaps of one radius, plus 1 before
                // the int cast: 5 pages, radius 8 and no padding give 80 + 32 + 1 = 113.
                final int lastCentreX = (int) (1f * getPaddingLeft()
                        + getPaddingRight()
                        //diameter of circles
                        + count * 2 * radius
                        //spacing count == count -1
                        + (count - 1) * radius + 1.0f);

                if (specMode == MeasureSpec.AT_MOST) result = Math.min(lastCentreX, specSize);
                else result = lastCentreX;
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // The needed size is one diameter plus both paddings plus 1, so radius 8 with no padding
        // needs 17 px, capped at specSize under AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) result = specSize;
        else {
            //Measure the height
            result = (int) (radius * 2f + getPaddingTop() + getPaddingBottom() + 1.0f);

            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // The raw pager position is turned into a real index by the adapter before being stored,
        // and positionOffset drives the sliding fill in onDraw.
        currentPage = ((InfinitePagerAdapter) viewPager.getAdapter()).getVirtualPosition(page);
        this.positionOffset = positionOffset;
        invalidate();

        if (pageListener != null) pageListener.onPageScrolled(page, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageListener != null) pageListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int page) {
        // Without snap, the highlight is taken from a selection only while the pager is idle;
        // during a drag onPageScrolled already moves it. With snap, a selection moves both
        // currentPage and scrollPage.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = ((InfinitePagerAdapter) viewPager.getAdapter()).getVirtualPosition(page);
            scrollPage = currentPage;
            invalidate();
        }

        if (pageListener != null) pageListener.onPageSelected(page);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pageColorPaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a pager is bound, or while the adapter has no real pages.
        if (viewPager == null) return;
        final int count = ((InfinitePagerAdapter) viewPager.getAdapter()).getRealCount();
        if (count == 0) return;

        // If the stored page is past the end, for example after a restore into a shorter adapter,
        // the pager is moved to the last page and this frame is skipped; setCurrentItem
        // invalidates, so a new draw follows.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        // The long axis runs along the row of circles and the short axis across it; the circles
        // sit at the short axis's start padding plus one radius.
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Centre-to-centre step; it equals three radii while spacing equals radius.
        final float threeRadius = radius * 2 + spacing;
        final float shortOffset = shortPaddingBefore + radius;
        float       longOffset  = longPaddingBefore + radius;
        // Centring shifts the first centre by half the free length minus half the row length:
        // width 200, no padding, radius 8 and 5 pages give 8 + 100 - 60 = 48, so the centres fall
        // at 48, 72, 96, 120 and 144.
        if (centered) longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);

        float dX;
        float dY;

        float pageFillRadius = radius;
        // The fill shrinks by half the stroke width so the stroke, drawn centred on radius, covers
        // the fill's edge; stroke 2 and radius 8 give a fill radius of 7.
        if (strokePaint.getStrokeWidth() > 0) pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;

        //Draw stroked circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            final float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent
            if (pageColorPaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pageColorPaint);
            }

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = (snap ? scrollPage : currentPage) * threeRadius;
        // The fill sits at the page index times the step, measured from longOffset; without snap
        // the offset fraction is added, so page 1 at offset 0.5 with step 24 gives 36.
        if (!snap) {
            cx += positionOffset * threeRadius;
        }

        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }

        // Drawn last at the full radius, so it covers the current page's stroked circle.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical orientation the helpers swap specs, so measureWidth computes the long side
        // (height) and measureHeight the short side (width).
        if (orientation == HORIZONTAL) setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        else setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.page;
        // scrollPage is reset too, so a snapped indicator shows the restored page.
        scrollPage = currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the current page is saved; colours, radius and other settings come back from
        // attributes.
        savedState.page = currentPage;
        return savedState;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Throws if no pager is bound. The pager gets item and maps it to its offset position,
        // while currentPage stores item directly.
        if (viewPager == null) throw new IllegalStateException("ViewPager has not been bound.");

        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This listener receives every pager callback after the indicator handles it, since the
        // indicator takes the pager's own listener slot.
        pageListener = listener;
    }

    /**
     * Only HORIZONTAL and VERTICAL are accepted.
     */
    public void setOrientation(int orientation) {
        // Accepts LinearLayout's HORIZONTAL and VERTICAL; a valid value requests a layout because
        // the measured sides swap.
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pageColorPaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        // Only the radius changes; spacing keeps its constructor value, so the step becomes 2 *
        // radius + old spacing.
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Привязывает индикатор к пейджеру.
     * @param view пейджер, должен быть InfiniteViewPager с адаптером
     */
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; for a different one the old pager's listener
        // is cleared first.
        if (viewPager == view) return;

        // Detach from old pager
        if (viewPager != null) viewPager.setOnPageChangeListener(null);

        // Checked before the cast, so a pager without an adapter throws IllegalStateException,
        // while a pager of another class throws ClassCastException on the next line.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = (InfiniteViewPager) view;
        // setOnPageChangeListener replaces any listener the pager had, so other listeners must go
        // through this indicator's setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Adds the current page to the View's own saved state; the superstate is written and read
     * first and the page after it, and both sides must keep that order.
     */
    static class SavedState extends BaseSavedState {
        public static final  Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        int page;

        private SavedState(Parcel in) {
            super(in);
            page = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(page);
        }
    }
}
