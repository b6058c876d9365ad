package ru.torbevik.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Row of equal-width star images; count is the number of filled stars, clamped to 0..maxCount, and
 * a fractional rating shows one half star.
 */
public class FlexibleRatingBar extends LinearLayout implements View.OnClickListener {

    public interface OnRatingChangeListener {
        void onRatingChanged(FlexibleRatingBar ratingBar, int oldCount, int newCount, boolean byUser);
    }

    private int maxCount = 5;
    private int count = 0;
    private int starColor;
    private float rating = 0.0f;
    private Drawable fillDrawable = null;
    private Drawable emptyDrawable = null;
    private Drawable halfEmptyDrawable = null;
    private Context context;
    private OnRatingChangeListener ratingChangeListener = null;
    private int space = 0;
    private boolean touchRatingEnabled = true;
    private boolean clickRatingEnabled = true;
    /**
     * One view per star, rebuilt whenever maxCount changes; the tag of each view is its zero-based
     * index.
     */
    private ImageView[] starViews = null;

    // Для обнаружения кликов и тачей
    private float downX = 0;
    private float downY = 0;
    private int lastClickedStar = 0;

    public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    private void rebuildStarViews(int starCount) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        starViews = new ImageView[starCount];

        for (int i = 0; i < starViews.length; i += 1) {
            // Zero width with weight 1 splits the row evenly among the stars.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            starViews[i] = new ImageView(getContext());
            ImageView imageView = starViews[i];
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setTag(i);
            addView(imageView, layoutParams);
        }

        refreshStars();
    }

    private View getStarView(int starIndex) {
        return getChildAt(starIndex);
    }

    private int getStarIndexAt(MotionEvent event) {
        // Assumes at least one star exists; with maxCount 0 getChildAt returns null and this
        // throws.
        View starView = getStarView(0);
        int width = starView.getWidth();
        float eventX = event.getX();
        // Touch X maps to a 1-based star count: with 100 px stars, x = 250 gives ceil(2.5) = 3.
        // Padding is not subtracted, and x = 0 gives 0.
        double starIndex = Math.ceil(eventX / width);
        return (int) starIndex;
    }

    /**
     * Инициализация из аттрибутов
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // Не указан стиль, задаем дефолт
        if (attrs == null) {
            fillDrawable = AppCompatResources.getDrawable(context, ComponentDrawableIds.ic_star_gray_fill);
            emptyDrawable = AppCompatResources.getDrawable(context, ComponentDrawableIds.ic_star_gray_empty);
            halfEmptyDrawable = AppCompatResources.getDrawable(context, ComponentDrawableIds.ic_star_gray_half_empty);
        } else {
            // Получение стилей из аттрибутов
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, ComponentStyleableIds.FlexibleRatingBar);

            maxCount = typedArray.getInteger(ComponentStyleableIds.FlexibleRatingBar_rb_max_count, 5);
            count = typedArray.getInteger(ComponentStyleableIds.FlexibleRatingBar_rb_count, 0);
            int fillId = typedArray.getResourceId(ComponentStyleableIds.FlexibleRatingBar_rb_fill, 0);
            fillDrawable = fillId != 0 ? AppCompatResources.getDrawable(context, fillId) : null;
            int emptyId = typedArray.getResourceId(ComponentStyleableIds.FlexibleRatingBar_rb_empty, 0);
            emptyDrawable = emptyId != 0 ? AppCompatResources.getDrawable(context, emptyId) : null;
            int halfEmptyId = typedArray.getResourceId(ComponentStyleableIds.FlexibleRatingBar_rb_half_empty, 0);
            halfEmptyDrawable = halfEmptyId != 0 ? AppCompatResources.getDrawable(context, halfEmptyId) : null;
            space = typedArray.getDimensionPixelSize(ComponentStyleableIds.FlexibleRatingBar_rb_space, 0);

            clickRatingEnabled = typedArray.getBoolean(ComponentStyleableIds.FlexibleRatingBar_rb_click_rating, true);
            touchRatingEnabled = typedArray.getBoolean(ComponentStyleableIds.FlexibleRatingBar_rb_touch_rating, true);

            if (typedArray.hasValue(ComponentStyleableIds.FlexibleRatingBar_rb_star_color)) {
                setStarColor(typedArray.getColor(ComponentStyleableIds.FlexibleRatingBar_rb_star_color, 0));
            }

            typedArray.recycle();

            if (fillDrawable == null) {
                fillDrawable = AppCompatResources.getDrawable(context, ComponentDrawableIds.ic_star_gray_fill);
            }

            // Negative attribute values are raised to 0 and count is kept within 0..maxCount.
            maxCount = Math.max(0, maxCount);
            count = Math.max(0, Math.min(count, maxCount));
        }

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rebuildStarViews(maxCount);
    }

    /**
     * Отобразить актуальные данные звезд
     */
    private void refreshStars() {
        ImageView imageView;
        Drawable targetDrawable;
        for (int index = 0; index < starViews.length; index += 1) {
            imageView = starViews[index];
            if (index < count) {
                targetDrawable = fillDrawable;
            } else {
                targetDrawable = emptyDrawable;
            }

            // The half star goes at index equal to the whole part: rating 2.5 fills indices 0 and
            // 1 and shows half at index 2.
            int intRating = (int) rating;
            float fracRating = rating - intRating;

            if (fracRating > 0 && intRating == index) {
                targetDrawable = halfEmptyDrawable;
            }

            imageView.setImageDrawable(targetDrawable);

            // Spacing is added only to the left of a star that follows another star with a
            // drawable, so the first star has no leading gap.
            if (imageView.getDrawable() != null && index - 1 >= 0 && starViews[index - 1].getDrawable() != null) {
                imageView.setPadding(space, 0, 0, 0);
            } else {
                imageView.setPadding(0, 0, 0, 0);
            }
        }

    }

    /**
     * Изменить значение
     *
     * @param newCount новое количество активных звезд
     * @param byUser    true, если клик по звезде, иначе программно
     */
    public void applyRating(int newCount, boolean byUser) {
        // Clamped to 0..maxCount; the listener fires even when the count does not change.
        newCount = Math.max(0, Math.min(maxCount, newCount));
        if (byUser || newCount != (int) rating) {
            rating = newCount;
        }
        int oldCount = count;
        count = newCount;
        refreshStars();
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(this, oldCount, count, byUser);
        }
    }

    /**
     * Возвращает текущее количество активных звезд
     *
     * @return текущее количество активных звезд
     */
    public int getCount() {
        return count;
    }

    /**
     * Вернуть неактивную звезду
     *
     * @return Drawable
     */
    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    /**
     * Вернуть активную звезду
     *
     * @return Drawable
     */
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    /**
     * Вернуть полуактивную звезду
     *
     * @return Drawable
     */
    public Drawable getHalfEmptyDrawable() {
        return halfEmptyDrawable;
    }

    /**
     * Возвращает текущее максимальное количество звезд
     *
     * @return текущее максимальное количество звезд
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Вернуть рейтинг
     *
     * @return рейтинг
     */
    public float getRating() {
        return rating;
    }

    /**
     * Вернуть размер промежутка между звездами
     *
     * @return размер промежутка между звездами
     */
    public int getSpace() {
        return space;
    }

    /**
     * Вернуть цвет звезд
     *
     * @return цвет звезд
     */
    public int getStarColor() {
        return starColor;
    }

    @Override
    public void onClick(View v) {
        // Tags are zero-based, so tapping the third star (tag 2) gives a count of 3.
        applyRating((Integer) v.getTag() + 1, true);
    }

    /**
     * Клики и тачи далее не должны двигаться вниз по иерархии
     *
     * @param ev движение
     * @return всегда true
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent here instead of to the star
        // views.
        return true;
    }

    /**
     * Обновим значение, пересчитав освещенные звезды. Не пользователь
     *
     * @param newRating новое кол-во закрашенных звезд, в плавающем формате
     */
    public void setRating(float newRating) {
        // The fractional part is kept only in rating and drives the half star; count uses the
        // truncated value, so 3.7 gives count 3.
        rating = newRating;
        applyRating((int) newRating, false);
    }

    /**
     * Вставить промежуток между звездами
     *
     * @param someSpace новый промежуток
     */
    public void setSpace(int someSpace) {
        someSpace = Math.max(0, someSpace);
        if (space != someSpace) {
            space = someSpace;
            refreshStars();
        }
    }

    /**
     * Присвоить цвет звезд
     *
     * @param someStarColor новый цвет звезд
     */
    public void setStarColor(int someStarColor) {
        starColor = someStarColor;
        // Assumes all three drawables are non-null; the empty and half drawables can be null when
        // their attributes are unset.
        fillDrawable.setColorFilter(someStarColor, PorterDuff.Mode.SRC_IN);
        emptyDrawable.setColorFilter(someStarColor, PorterDuff.Mode.SRC_IN);
        halfEmptyDrawable.setColorFilter(someStarColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Изменить активную звезду
     *
     * @param someNewDrawable новая картинка для активной (светящейся) звезды
     */
    public void setFillDrawable(Drawable someNewDrawable) {
        if (fillDrawable == someNewDrawable) {
            return;
        }
        fillDrawable = someNewDrawable;
        refreshStars();

    }

    /**
     * Игнорируется
     *
     * @param clickableEnabled не используется
     */
    @Override
    public void setClickable(boolean clickableEnabled) {
    }

    /**
     * Изменить рейтинг касанием
     *
     * @param enabled включен или выключен
     */
    public void setTouchRating(boolean enabled) {
        touchRatingEnabled = enabled;
    }

    /**
     * Изменить рейтинг кликом
     *
     * @param enabled включен или выключен
     */
    public void setClickRating(boolean enabled) {
        clickRatingEnabled = enabled;
    }

    /**
     * Изменить полуактивную звезду
     *
     * @param someNewDrawable новая картинка для полуактивной (наполовину светящейся) звезды
     */
    public void setHalfEmptyDrawable(Drawable someNewDrawable) {
        halfEmptyDrawable = someNewDrawable;
        refreshStars();
    }

    /**
     * Изменить неактивную звезду
     *
     * @param someNewDrawable новая картинка для неактивной (ненаполненной) звезды
     */
    public void setEmptyDrawable(Drawable someNewDrawable) {
        emptyDrawable = someNewDrawable;
        refreshStars();
    }

    /**
     * Изменить неактивюную звезду
     *
     * @param someNewDrawableId новая картинка для неактивной (ненаполненной) звезды
     */
    public void setEmptyDrawableRes(int someNewDrawableId) {
        setEmptyDrawable(AppCompatResources.getDrawable(context, someNewDrawableId));
    }

    /**
     * Установить максимальное количество звезд
     *
     * @param newMaxCount новое максимальное количество звезд
     */
    public void setMaxCount(int newMaxCount) {
        newMaxCount = Math.max(0, newMaxCount);
        if (newMaxCount == maxCount) {
            return;
        }
        maxCount = newMaxCount;
        rebuildStarViews(newMaxCount);
        // Stars are rebuilt first so the clamped count is drawn on the new views.
        if (newMaxCount < count) {
            applyRating(newMaxCount, false);
        }
    }

    /**
     * Прослушка изменения
     *
     * @param someRatingChangeListener Слушатель
     */
    public void setOnRatingChangeListener(OnRatingChangeListener someRatingChangeListener) {
        ratingChangeListener = someRatingChangeListener;
    }

    /**
     * изменить для активной звезды картинку по ресурсу
     *
     * @param someNewDrawableId новый ресурс для активной звезды
     */
    public void setFillDrawableRes(int someNewDrawableId) {
        setFillDrawable(AppCompatResources.getDrawable(context, someNewDrawableId));
    }

    /**
     * Начать исследовать по каким звездам пользователь тыкает
     *
     * @param event движение пальцем
     * @return true при нажатии, иначе false
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                lastClickedStar = getStarIndexAt(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchRatingEnabled) {
                    double dl = Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2));
                    // Movement below the touch slop is treated as jitter and does not change the
                    // rating.
                    if ((int) Math.round(dl) >= ViewConfiguration.getTouchSlop()) {
                        applyRating(getStarIndexAt(event), true);
                    }
                }
                // The reference point moves with each event, so the slop applies to every step
                // rather than to total travel from the down point.
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (clickRatingEnabled) {
                    int releasedStar = getStarIndexAt(event);
                    // A tap counts only when the finger is released over the same star it went
                    // down on.
                    if (releasedStar == lastClickedStar) {
                        applyRating(releasedStar, true);
                    }
                }
                break;
            }
        }
        super.onTouchEvent(event);
        // Returning false after ACTION_DOWN's true still lets later events arrive, since the down
        // event was consumed.
        return false;
    }
}
