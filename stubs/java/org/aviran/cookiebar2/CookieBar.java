// Stand-in for org.aviran.cookiebar2 (CookieBar2, not served here): only the members this app calls.
// It shows the given custom view on top of the activity's content for the given time.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CookieBar {

    private final Activity activity;
    private final View view;
    private final long duration;

    private CookieBar(Builder builder) {
        this.activity = builder.activity;
        this.duration = builder.duration;
        View content = builder.customView;
        if (content == null) {
            // With no custom view this stub shows a plain TextView, where CookieBar2 inflates its
            // own layout with icon, title, message and action button.
            TextView text = new TextView(builder.activity);
            content = text;
        }
        TextView messageView = findMessageView(content);
        if (messageView != null && builder.message != null) {
            messageView.setText(builder.message);
            if (builder.messageColor != 0) {
                messageView.setTextColor(activity.getResources().getColor(builder.messageColor));
            }
        }
        if (builder.backgroundColor != 0) {
            content.setBackgroundColor(activity.getResources().getColor(builder.backgroundColor));
        }
        this.view = content;
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Adds the bar at the top of the activity's decor view and removes it after the duration.
     */
    public void show() {
        // The bar appears and goes at once, with no slide animation and no swipe to dismiss;
        // CookieBar2 slides it in and out and lets it be swiped away by default.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (view.getParent() != null) {
            return;
        }
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (duration > 0) {
            view.postDelayed(this::dismiss, duration);
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * The library fills the TextView with id tv_message of a custom view; a view that is itself a
     * TextView gets the message directly.
     */
    private TextView findMessageView(View content) {
        if (content instanceof TextView) {
            return (TextView) content;
        }
        int id = activity.getResources().getIdentifier("tv_message", "id", activity.getPackageName());
        View found = id != 0 ? content.findViewById(id) : null;
        return found instanceof TextView ? (TextView) found : null;
    }

    public static class Builder {
        private final Activity activity;
        private View customView;
        private String message;
        private int messageColor;
        private int backgroundColor;
        private long duration = 2000L;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public CookieBar create() {
            return new CookieBar(this);
        }

        public CookieBar show() {
            CookieBar bar = create();
            bar.show();
            return bar;
        }
    }
}
