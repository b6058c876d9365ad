/*
 * Puts a dialog's window into fullscreen immersive mode without letting it take focus, and hides
 * the system bars on any given window.
 */
package ru.torbevik.webreader.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    public static void setFullscreen(Dialog dialog) {
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Setting the flag with an equal mask turns FLAG_NOT_FOCUSABLE on and leaves every
                // other flag as it was.
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                );

                window.addFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );

                setImmersive(window, true);
            }
        }
    }


    public static void setImmersive(Window window, boolean immersive) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Sticky immersive lets bars swiped into view hide again on their own. Plain immersive is
        // used when immersive is false, and both cases still hide the bars.
        uiOptions |= immersive ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.getDecorView().setSystemUiVisibility(uiOptions);
    }
}
