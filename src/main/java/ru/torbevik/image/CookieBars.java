/*
 * Shows short CookieBar notices on top of an Activity, each an emoji beside a message. Every
 * public show method passes its own emoji and the message to showCookie, which builds the custom
 * view and displays the bar for one second. The Async variants return a Completable that
 * toCompletable builds around the same call.
 */
package ru.torbevik.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import org.aviran.cookiebar2.CookieBar;

import ru.torbevik.common.ColorResources;
import ru.torbevik.common.Layouts;
import ru.torbevik.common.Strings;
import ru.torbevik.common.ViewIds;

public class CookieBars {

    /**
     * Each single-emoji helper here differs only in the emoji string it hands to showCookie.
     */
    public static void showTrashCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDDD1", message); //🗑
    }

    public static Completable showTrashCookieAsync(Activity activity, String message) {
        return toCompletable(() -> CookieBars.showTrashCookie(activity, message));
    }

    /**
     * Wraps the display call so it runs only when subscribed, with the scheduler taken from
     * AndroidSchedulers.mainThread() applied through subscribeOn.
     */
    private static Completable toCompletable(Action action) {
        return Completable.fromAction(action)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    public static void showClapCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDC4F", message); //👏
    }

    public static void showScissorsCookie(Activity activity, String message) {
        showCookie(activity, "\u2702\uFE0F", message); //✂️
    }

    public static void showEmailCookie(Activity activity, String message) {
        showCookie(activity, "\u2709", message); //✉
    }

    public static void showRocketCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDE80", message); //🚀
    }

    public static void showNerdCookie(Activity activity, String message) {
        showCookie(activity, "\uD83E\uDD13", message); //🤓
    }

    public static Completable showNerdCookieAsync(Activity activity, String message) {
        return toCompletable(() -> CookieBars.showNerdCookie(activity, message));
    }

    public static void showConfettiCookie(Activity activity, String message) {
        showCookie(activity, "\uD83C\uDF8A", message); //🎊
    }

    public static void showPointCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDC48", message); //👈
    }

    /**
     * Used for failures that come with their own message, while showSomethingWrongCookie uses the
     * sad variant.
     */
    public static void showErrorCookie(Activity activity, String message) {
        showCookie(activity, "\u274C", message); //❌
    }

    public static void showSadCookie(Activity activity, String message) {
        showCookie(activity, "\u2639\uFE0F", message); //☹️
    }

    public static Completable showSadCookieAsync(Activity activity, String message) {
        return toCompletable(() -> showSadCookie(activity, message));
    }

    /**
     * The same as showSadCookieAsync.
     */
    public static Completable showSadRx(Activity activity, String message) {
        return showSadCookieAsync(activity, message);
    }

    public static void showPhoneCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDCF2", message); //📲
    }

    /**
     * Uses the sad emoji with the app's generic failure text from the Strings resources.
     */
    public static void showSomethingWrongCookie(Activity activity) {
        showSadCookie(activity, activity.getString(Strings.something_wrong));
    }

    public static void showPartyCookie(Activity activity, String message) {
        showCookie(activity, "\uD83C\uDF89", message); //🎉
    }

    public static Completable showPartyCookieAsync(Activity activity, String message) {
        return toCompletable(() -> showPartyCookie(activity, message));
    }

    public static void showThumbsUpCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDC4D", message); //👍
    }

    /**
     * The activity and message are captured here but used only when the Completable runs.
     */
    public static Completable showThumbsUpCookieAsync(Activity activity, String message) {
        return toCompletable(() -> CookieBars.showThumbsUpCookie(activity, message));
    }

    private static void showCookie(Activity activity, String textEmoji, String message) {
        // A null activity shows nothing and raises no error.
        if (activity == null) {
            return;
        }
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View customView = LayoutInflater.from(activity)
                .inflate(Layouts.custom_cookie, null);
        TextView tvEmoji = (TextView) customView.findViewById(ViewIds.tv_emoji);
        // tv_emoji holds only the emoji, and the message goes through the builder.
        tvEmoji.setText(textEmoji);

        CookieBar.Builder cookieBarBuilder = CookieBar.build(activity);
        cookieBarBuilder.setCustomView(customView);
        cookieBarBuilder.setMessageColor(ColorResources.cookie_text);
        // A transparent background leaves the drawing to the custom view.
        cookieBarBuilder.setBackgroundColor(android.R.color.transparent);
        cookieBarBuilder.setMessage(message);
        // The duration is in milliseconds.
        cookieBarBuilder.setDuration(1000L);

        CookieBar cookieBar = cookieBarBuilder.create();
        // Tapping the card dismisses the bar before its one-second timeout.
        View cardView = customView.findViewById(ViewIds.card);
        // The card listener needs the built bar, so it is set only after create() builds it.
        cardView.setOnClickListener(v -> cookieBar.dismiss());
        // show is called last, once the view, colors, message, duration and dismiss handler are in
        // place.
        cookieBar.show();
    }

    /**
     * Like the other helpers, this does nothing for a null activity.
     */
    public static void showOkCookie(Activity activity, String message) {
        showCookie(activity, "\uD83D\uDC4C", message); //👌
    }

}
