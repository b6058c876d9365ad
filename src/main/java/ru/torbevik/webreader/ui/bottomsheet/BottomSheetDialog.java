/*
 * A full-screen dialog with no title bar that hosts its content in a bottom sheet inside a
 * CoordinatorLayout wrapper. Every setContentView overload goes through createContent, which
 * inflates the wrapper and places the content in the sheet. It also applies the peek height and
 * attaches the hide and outside-touch handlers, then hands the wrapper to the superclass.
 * peekHeight and backgroundColor are plain fields that are read later: peekHeight when content is
 * set, and backgroundColor in onCreate. Their setters must therefore be called before those points
 * to take effect. Dragging the sheet to the hidden state dismisses the dialog.
 */
package ru.torbevik.webreader.ui.bottomsheet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ru.torbevik.R;
import ru.torbevik.webreader.util.DialogUtils;

public class BottomSheetDialog extends AppCompatDialog {
    private int peekHeight;
    private int backgroundColor;

    public BottomSheetDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        // no title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns theme unchanged when it is nonzero. For 0 it uses the resource named by the context
     * theme's bottomSheetDialogTheme attribute, and falls back to the light bottom sheet dialog
     * style when that attribute is not defined.
     */
    private static int resolveTheme(Context context, int theme) {
        int result;
        if (theme == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                result = outValue.resourceId;
            } else {
                result = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        } else {
            result = theme;
        }
        return result;
    }

    /**
     * True only when the theme defines windowCloseOnTouchOutside with a nonzero value; if the
     * attribute is undefined, taps outside the sheet do nothing.
     */
    private boolean shouldCloseOnTouchOutside() {
        TypedValue value = new TypedValue();
        return getContext().getTheme().resolveAttribute(android.R.attr.windowCloseOnTouchOutside, value, true)
                && value.data != 0;
    }

    /**
     * Registered on the behavior of each sheet built in createContent; when the sheet reaches
     * STATE_HIDDEN, for example after being swiped down, the dialog is dismissed.
     */
    private BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    private View createContent(int layoutResId, View view, ViewGroup.LayoutParams params) {

        // The wrapper layout must contain a touch_outside view and a FrameLayout
        // design_bottom_sheet whose behavior is HackyBottomSheetBehavior, otherwise the lookups
        // and casts below fail.
        ViewGroup container = (CoordinatorLayout) View.inflate(getContext(), R.layout.fragment_bottomsheet_wrap, null);
        // A nonzero resource id is inflated only when no view is given; otherwise the given view
        // is used, which is why the View overloads pass 0.
        View contentView = layoutResId != 0 && view == null
                ? getLayoutInflater().inflate(layoutResId, container, false)
                : view;

        View touchOutsideView = container.findViewById(R.id.touch_outside);
        FrameLayout bottomSheet = (FrameLayout) container.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bsb = HackyBottomSheetBehavior.from(bottomSheet);

        // A positive peek height also fixes the sheet's height, so with 600 px the sheet is
        // exactly 600 px tall. A value of 0 or less keeps the behavior's and layout's own sizes.
        if (peekHeight > 0) {
            bsb.setPeekHeight(peekHeight);
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = peekHeight;
            bottomSheet.setLayoutParams(layoutParams);
        }

        bsb.addBottomSheetCallback(callback);
        // Explicit layout params are used only when a caller supplied them; otherwise addView
        // applies the sheet's defaults.
        if (params != null) {
            bottomSheet.addView(contentView, params);
        } else {
            bottomSheet.addView(contentView);
        }


        // The listener is attached only when the theme asks for it, and the isShowing check keeps
        // cancel from running on a dialog that is no longer shown.
        if (shouldCloseOnTouchOutside()) {
            touchOutsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowing()) {
                        cancel();
                    }
                }
            });
        }

        return container;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPeekHeight(int heightPixels) {
        this.peekHeight = heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window covers the whole screen so that the wrapper's touch_outside area can receive
        // taps around the sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_DIM_BEHIND is set together with a dim amount of 0, so nothing behind the window is
        // darkened.
        params.dimAmount = 0;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getWindow().setAttributes(params);
        // backgroundColor defaults to 0, which as a color int is fully transparent; set it before
        // the dialog is created.
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

        DialogUtils.setFullscreen(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(createContent(layoutResId, null, null));
    }

    @Override
    public void setContentView(View layoutResId) {
        // The View is passed with resource id 0, so createContent uses the view directly instead
        // of inflating anything.
        super.setContentView(createContent(0, layoutResId, null));
    }

    @Override
    public void setContentView(View layoutResId, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(createContent(0, layoutResId, layoutParams));
    }
}
