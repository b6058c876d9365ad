/*
 * Static helpers shared across the app's screens. They cover showing a message bar through
 * CookieBars, converting between dp and px, starting AsyncTasks on the shared thread pool, reading
 * screen, action bar, status bar and navigation bar sizes, checking connectivity, and configuring
 * the Universal Image Loader singleton. Helpers that take no Context read resources from the
 * MyBookApplication instance, so the application object must exist before they are called. The
 * status bar height is the only value remembered between calls.
 */
package ru.torbevik.gang018.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.concurrent.RejectedExecutionException;

import ru.torbevik.MyBookApplication;
import ru.torbevik.image.CookieBars;

public class AppUtils {
    /**
     * Does nothing when the activity is null; otherwise the string resource is resolved through
     * the activity and handed to the same CookieBars call as the String overload.
     */
    public static void showToast(Activity activity, int resId) {
        if (activity != null) {
            CookieBars.showSadCookie(activity, activity.getString(resId));
        }
    }

    public static void showToast(Activity activity, String text) {
        if (activity != null) {
            CookieBars.showSadCookie(activity, text);
        }
    }


    /**
     * Uses the system density rather than the application's resources, so at density 2.0 a value
     * of 48 px returns 24 dp.
     */
    public static float pxToDp(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (px / density);
    }

    public static int dpToPx(int dp) {
        Resources r = MyBookApplication.getInstance().getResources();
        return resourcesDpToPx(r, dp);
    }

    /**
     * The float result is cast to int, which truncates: at density 1.5, 1 dp gives 1.5 and returns
     * 1, while 16 dp at density 3.0 gives 48.
     */
    public static int resourcesDpToPx(Resources r, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * Runs the task on the shared thread pool instead of the default serial executor, so tasks
     * started here do not wait for each other. If the pool rejects the task, the stack trace is
     * printed and the task never runs.
     */
    public static void executeParallel(AsyncTask<Void, ?, ?> task) {
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the theme does not resolve the attribute or reading it throws. The TypedArray
     * is recycled in finally so it is released on both paths.
     */
    public static int getActionBarSize(Context context) {
        int actionBarSize = 0;

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});

        try {
            actionBarSize = (int) typedArray.getDimension(0, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        return actionBarSize;
    }


    /**
     * The usable height from getMetrics excludes system decorations, while getRealMetrics includes
     * them; the usable value is copied out before the same metrics object is overwritten. With a
     * real height of 1920 and a usable height of 1794, the result is 126. When the heights are
     * equal, for example when the bar sits at the side, it returns 0.
     */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    public static int getScreenHeight() {
        return MyBookApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }


    public static int getScreenWidth() {
        return MyBookApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A value of 0 means not yet looked up; if the system dimension is missing, it stays 0 and the
     * lookup repeats on every call.
     */
    private static int cachedStatusBarHeight;

    public static int getStatusBarHeight() {
        Resources r = MyBookApplication.getInstance().getResources();
        int result = 0;
        if (cachedStatusBarHeight == 0) {
            int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = r.getDimensionPixelSize(resourceId);
                cachedStatusBarHeight = result;
            }
        } else {
            result = cachedStatusBarHeight;
        }
        return result;
    }

    /**
     * A null context counts as offline, and a network that is still connecting counts as
     * available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }

    // Configures the image loader on a background thread
    public static void initImageLoader(final Context context) {
        // The method returns before init runs, so callers cannot rely on the loader being
        // configured when it returns.
        new Thread(() -> {
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            // These become the default options for every display request that does not pass its
            // own: bitmaps are drawn as circles and kept in both memory and disk caches.
            optionsBuilder.displayer(new CircleBitmapDisplayer());
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            DisplayImageOptions displayOptions = optionsBuilder.build();

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
            configBuilder.imageDownloader(new SslTolerantHttpFetcher(context, 60000, 40000));
            configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            // 40 MiB, that is 41,943,040 bytes, with cache file names made from the MD5 hash of
            // each image URI.
            configBuilder.diskCacheSize(40 * 1024 * 1024);
            configBuilder.defaultDisplayImageOptions(displayOptions);
            ImageLoaderConfiguration loaderConfig = configBuilder.build();

            ImageLoader.getInstance().init(loaderConfig);

        }).start();
    }

    public static boolean isLandscape() {
        return MyBookApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
