package ru.torbevik.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.LayoutInflaterCompat;

import java.util.Arrays;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;

public class ViewUtils {
    /**
     * Resolved once when the class loads, so the application instance must already exist before
     * ViewUtils is first touched.
     */
    private static final int stubColor = MyBookApplication.getInstance().getResources().getColor(R.color.stub_color);

    public static int getStubColor() {
        return stubColor;
    }

    /**
     * Zero or negative length gives an empty string; otherwise length copies of the block glyph,
     * e.g. 3 gives "▇▇▇".
     */
    public static String placeholderText(int length) {
        String str = "";
        if (length > 0) {
            char[] tarray = new char[length];
            Arrays.fill(tarray, '▇');
            str = new String(tarray);
        }
        return str;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A fresh view has no window attached, so its token is null when nothing is focused.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void initLayoutInflater(LayoutInflater layoutInflater) {
        LayoutInflaterCompat.setFactory2(layoutInflater, MyBookApplication.getInstance().getBrandingViewFactory());
    }

    public static void setStubImage(ImageView imageView) {
        setImageColor(imageView, stubColor);
    }

    public static void setImageColor(ImageView imageView, int color) {
        imageView.setImageDrawable(new ColorDrawable(color));
    }

    public static void setStubText(TextView textView, int length) {
        setTextAndColor(textView, length, stubColor);
    }

    /**
     * A null text view is ignored, unlike setImageColor, which needs a non-null image view.
     */
    public static void setTextAndColor(TextView textView, int length, int color) {
        if (textView != null) {
            textView.setText(placeholderText(length));
            textView.setTextColor(color);
        }
    }

    /**
     * Slides a bar down out of sight below its own bottom edge.
     */
    public static void slideOut(View view) {
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    /**
     * Shows a bar again and slides it back up into its place.
     */
    public static void slideIn(View view) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0f).start();
    }

}
