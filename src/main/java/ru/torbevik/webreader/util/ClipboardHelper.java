/*
 * Copies text to the system clipboard as a plain-text clip labelled Reader and shows a short toast
 * confirming the copy.
 */
package ru.torbevik.webreader.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import ru.torbevik.R;

import org.koin.java.KoinJavaComponent;

public class ClipboardHelper {

    public static void copyToClipboard(CharSequence text) {
        // The Context comes from the Koin container, so one must be registered there before this
        // runs.
        Context context = KoinJavaComponent.get(Context.class);

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Reader", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.toast_clipboard_copied, Toast.LENGTH_SHORT).show();
    }
}
