/*
 * A compound view that inflates view_book_count into itself and shows a titled row with a left
 * icon and a book count. The initial title, icon and count come from XML attributes read once
 * during construction. After that, setCount and setCountTextColor change the count label directly,
 * and the public titleView field lets callers restyle the title.
 */
package ru.torbevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.common.mapping.CountQuantityStrings;

public class BooksCountView extends LinearLayout {

    private TextView countView;
    public TextView titleView;

    public BooksCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BooksCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views to this LinearLayout, which is
        // why the findViewById calls below can find them.
        inflater.inflate(R.layout.view_book_count, this);

        titleView = findViewById(R.id.view_book_count_text);
        countView = findViewById(R.id.view_book_count_count);

        // Without XML attributes, the title, icon and count keep whatever the inflated layout
        // defines.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.BooksCountView);

            // The indices are positions within StyleableAttrs.BooksCountView; a missing text
            // attribute yields null.
            String text = a.getString(2);
            int count = a.getInt(0, 0);
            // Falls back to the want-to-read icon when no image attribute is given.
            @DrawableRes int textLeftImageRes = a.getResourceId(
                    1, R.drawable.ic_reading_status_want_black);

            // All reads finish before recycle, because a recycled TypedArray must not be read
            // again.
            a.recycle();

            titleView.setText(text);
            Drawable textLeftImage = AppCompatResources.getDrawable(context, textLeftImageRes);
            titleView.setCompoundDrawablesWithIntrinsicBounds(textLeftImage, null, null, null);

            CountQuantityStrings.setBooksCountText(countView, count);
        }
    }

    /**
     * Устанавливает количество книг
     *
     * @param count количество книг
     */
    public void setCount(int count) {
        // Shows the bare number, unlike initialization, which formats the count through
        // CountQuantityStrings: a count of 5 shows only "5".
        countView.setText(String.valueOf(count));
    }

    /**
     * Устанавливает цвет текста для количества
     *
     * @param resCountColor цвет текста
     */
    public void setCountTextColor(@ColorInt int resCountColor) {
        countView.setTextColor(resCountColor);
    }

}
