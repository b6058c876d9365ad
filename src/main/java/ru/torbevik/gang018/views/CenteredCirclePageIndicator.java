/*
 * Draws one circle per ViewPager page plus a filled circle for the current page, and turns taps
 * and drags on itself into page changes. setViewPager registers the indicator as the pager's
 * page-change listener. The scroll callbacks update currentPage and positionOffset, redraw, and
 * forward to an optional listener of the caller. onMeasure gives the page-count-dependent length
 * to whichever axis the orientation selects, and onDraw lays the circles out along it. The snap
 * flag picks whether the active dot slides with the scroll or jumps when a page is selected. Only
 * the page index survives instance-state saving.
 */
package ru.torbevik.gang018.views;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;

/**
 * Индикатор страниц ViewPager в виде кружков
 * с возможностью центрирования.
 */
public class CenteredCirclePageIndicator extends View implements
        ViewPager.OnPageChangeListener {
    /**
     * pagePaint fills each page circle, strokePaint outlines them, and fillPaint draws the single
     * active dot on top.
     */
    private final Paint pagePaint;
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * An optional second listener; every pager callback is forwarded to it because the indicator
     * occupies the pager's only listener slot.
     */
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * currentPage and positionOffset follow live scrolling; snapPage changes only in
     * onPageSelected and on restore, and is what gets drawn when snap is set.
     */
    private int currentPage;
    private int snapPage;
    private float positionOffset;
    /**
     * The last ViewPager scroll state, read by onPageSelected.
     */
    private int scrollState;
    /**
     * The space in pixels between the edges of neighbouring circles.
     */
    private float gap;
    private int orientation;
    private float radius;
    /**
     * The radius at which the outline is stroked, radius minus half the stroke width, so the
     * stroke's outer edge lands on radius: radius 6 and stroke 2 give 5, covering 4 to 6.
     */
    private float innerRadius;
    private boolean centered;
    private boolean snap;
    private int touchSlop;
    /**
     * lastMotionX and activePointerId track the finger that drives a fake drag of the pager.
     */
    private float lastMotionX = -1;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isDragging;
    private ViewPager viewPager;

    public CenteredCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CenteredCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        //Инициализируем paint
        pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        // In the layout editor construction stops here, so the paints keep their defaults and the
        // numeric fields stay zero.
        if (this.isInEditMode()) return;

        //Загружаем дефолтные значения
        Resources res = getResources();
        int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

        //Получаем параметры из XML
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CenteredCirclePageIndicator, defStyle, 0);

        centered = a.getBoolean(2, defaultCentered);

        orientation = a.getInt(0, defaultOrientation);

        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(4, defaultPageColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(8, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(9, defaultStrokeWidth));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(3, defaultFillColor));

        radius = a.getDimension(5, defaultRadius);

        // The gap falls back to the default radius value, not to a default of its own.
        gap = a.getDimension(7, defaultRadius);

        innerRadius = radius - (strokePaint.getStrokeWidth() / 2.0f);

        snap = a.getBoolean(6, defaultSnap);

        Drawable background = a.getDrawable(1);
        if (background != null) {
            setBackgroundDrawable(background);
        }

        a.recycle();

        // The paging slop is the distance a finger must move before onTouchEvent treats the
        // gesture as a drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    /**
     * Measures the axis the dots are laid out along; in vertical mode onMeasure passes it the
     * height spec.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //Размер задан точно
            result = specSize;
        } else {
            // Without a pager the size offered by the parent is used as is.
            result = specSize;
            //Измеряем наши данные
            if (viewPager != null) {
                final int count = viewPager.getAdapter().getCount();
                // Example: 3 pages, radius 4, gap 4 and no padding give 24 + 8 + 1 = 33 px.
                result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + ((count - 1) * gap) + 1);

                //Не превышаем размер, доступный у родителя
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    /**
     * Measures the cross axis as one diameter plus top and bottom padding, whatever the
     * orientation.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //Размер задан точно
            result = specSize;
        } else {
            //Диаметр индикатора плюс вертикальные отступы
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom());
            //Не превышаем размер, доступный у родителя
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page to the left of the scroll and positionOffset the fraction toward
        // the next page; together they move the active dot on every frame.
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();

		if(pageListener != null )
		{
			pageListener.onPageScrolled( position, positionOffset, positionOffsetPixels);
		}
    }
    
	@Override
	public void onPageScrollStateChanged(int state) {
        scrollState = state;
		
		if(pageListener != null )
		{
			pageListener.onPageScrollStateChanged( state );
		}
    }
    
	@Override
	public void onPageSelected(int position) {
        // With snap the active dot jumps as soon as a page is selected; without snap a selection
        // only updates here while the pager is idle, because during a scroll onPageScrolled
        // already moves the dot.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
		
		if(pageListener != null )
		{
			pageListener.onPageSelected( position );
		}
    }
    
    /**
     * Возвращает цвет для заливки круга индикатора.
     *
     * @return цвет заполнения для индикатора.
     */
    public int getFillColor() {
        return fillPaint.getColor();
    }

    /**
     * Устанавливает цвет для заливки круга индикатора.
     *
     * @param fillColor - параметр, устанавливающий цвет круга.
     */
    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Only the two LinearLayout constants are accepted; requestLayout is needed because onMeasure
     * swaps which axis gets the page-dependent length.
     */
    public void setOrientation(int orientation) {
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
    
    /**
     * Retrieve the current color of the page indicators.
     */
    public int getPageColor() {
        return pagePaint.getColor();
    }

    /**
     * Set the color of the page indicators.
     *
     * @param pageColor The color.
     */
    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }
    
    /**
     * Retrieve the current radius of the page indicators in pixels.
     * @return The radius.
     */
    public float getRadius() {
        return radius;
    }

    /**
     * The radius of the page indicators in pixels.
     *
     * @param radius The radius.
     */
    public void setRadius(float radius) {
        // Changing the radius or stroke width recomputes innerRadius but only invalidates, so the
        // measured size follows only on the next layout pass.
        this.radius = radius;
        innerRadius = radius - (strokePaint.getStrokeWidth() / 2.0f);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        innerRadius = radius - (strokePaint.getStrokeWidth() / 2.0f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final ViewPager viewPager = this.viewPager;
        // Nothing is drawn without a pager or with zero pages.
        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // If the adapter shrank below currentPage, the pager is moved to the last page and this
        // frame is skipped; setCurrentItem invalidates, so the next draw shows the corrected
        // state.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        int longSize;
        int longPaddingBefore;
        int shortPaddingBefore;
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            shortPaddingBefore = getPaddingLeft();
        }

        // Расстояние между центрами соседних кружков
        final float circleDistance = radius * 2 + gap;
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Centering puts the whole row in the middle of the axis: width 100, 3 pages, radius 4
            // and gap 4 give a 32px row, first centre 50 - 16 + 4 = 38, then 50 and 62 at a
            // circleDistance of 12.
            longOffset = longSize / 2.0f - ((count * 2 * radius + (count - 1) * gap) / 2.0f) + radius;
        }

        float dX;
        float dY;

        // The fill shrinks by half the stroke so it stays inside the outline, and pageFillRadius
        // differs from radius exactly when a stroke width is set.
        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Рисуем кружки всех страниц
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * circleDistance);
            float drawShort = shortOffset;

            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = drawShort;
            } else {
                dX = drawShort;
                dY = drawLong;
            }

            //Заливка круга, если цвет страницы не прозрачный
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            //Если толщина обводки больше 0
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, innerRadius, strokePaint);
            }
        }

        //Рисуем активный индикатор
        float cx = (snap ? snapPage : currentPage) * circleDistance;
        // Without snap the dot slides with the scroll: currentPage 1 and offset 0.5 put it 18px
        // past the first centre, halfway between the second and third circles.
        if (!snap) {
            cx += positionOffset * circleDistance;
        }
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }

        // The active dot is drawn at full radius after the loop, so it covers the outline of the
        // circle beneath it.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Длинная сторона зависит от числа страниц
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the page index is restored, into both currentPage and snapPage, so it shows
        // correctly in either drawing mode.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        snapPage = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Saves currentPage, the live page, rather than snapPage.
        savedState.position = currentPage;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Past the checks below, every event returns true, so the view keeps receiving the rest of
        // a gesture that began here.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // Touches are ignored with no pager or an empty adapter.
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                final float deltaX = x - lastMotionX;

                // A drag starts once the finger has moved more than touchSlop; until then
                // lastMotionX stays at the down position, so the distance is measured from there.
                if (!isDragging) {
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    lastMotionX = x;
                    // A fake drag starts on the first move that qualifies and is then fed each
                    // horizontal delta, so the pager scrolls in step with the finger.
                    if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                        viewPager.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// A release without a drag counts as a tap: left of one third of the width goes
				// back a page, right of two thirds goes forward. A width of 300 gives limits of
				// 100 and 200; a CANCEL is consumed but does not change the page.
				if (!isDragging) {
					final int count = viewPager.getAdapter().getCount();
					final int width = getWidth();
					final float halfWidth = width / 2f;
					final float sixthWidth = width / 6f;

					if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPage - 1);
						}
						return true;
					} else if ((currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPage + 1);
						}
						return true;
					}
				}

				// The drag state is reset and any fake drag ended, so the pager settles on a page.
				isDragging = false;
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				if (viewPager.isFakeDragging()) viewPager.endFakeDrag();
				break;

			// A new finger takes over as the active pointer.
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = MotionEventCompat.getActionIndex(ev);
				final float x = MotionEventCompat.getX(ev, index);
				lastMotionX = x;
				activePointerId = MotionEventCompat.getPointerId(ev, index);
				break;
			}

			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
				if (pointerId == activePointerId) {
					// When the active finger lifts, the other of the first two pointers becomes
					// active and lastMotionX moves to it, so the next delta does not jump.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
				}
				lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
				break;
		}

		return true;
	}

	/**
	 * Устанавливает, нужно ли выравнивать индикаторы по центру.
	 */
	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	/**
	 * Устанавливает, должен ли индикатор анимировать его движения.
	 */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	/**
	 * Устанавливает активный экземпляр ViewPager.
	 *
	 * @param viewPager экземпляр ViewPager
	 */
	public void setViewPager(ViewPager viewPager) {
		// Rebinding the same pager does nothing; a previously bound pager is detached first.
		if (this.viewPager == viewPager) {
			return;
		}
		if (this.viewPager != null) {
			//Отвязываемся от предыдущего ViewPager
			this.viewPager.setOnPageChangeListener(null);
		}
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		this.viewPager = viewPager;
		// This replaces any listener the pager had; other code receives the pager's events through
		// this view's setOnPageChangeListener, which forwards every callback.
		this.viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	/**
	 * Устанавливает текущую страницу в ViewPager
	 *
	 * @param item индекс страницы
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		// currentPage is set at once instead of waiting for the pager callbacks, so the next draw
		// already uses it.
		currentPage = item;
		invalidate();
	}

	/**
	 * Устанавливает слушатель изменения страницы под индикатором
	 *
	 * @param listener слушатель
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Parcelable state that adds only the page index to the View superclass state; the parcel
	 * constructor must read in the same order that writeToParcel writes.
	 */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR =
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
		int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
