/*
 * Wraps the text in a plain-text ACTION_SEND intent and starts the system chooser over it, so the
 * user picks the receiving app each time. share is only a second name for shareText.
 */
package ru.torbevik.webreader.util;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a piece of text to the apps that can send it, through the system chooser.
 */
public class ShareHelper {

    public static void share(Context context, String chooserTitle, String text) {
        shareText(context, chooserTitle, text);
    }

    public static void shareText(Context context, String chooserTitle, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // The type lets the chooser list only the apps that accept plain text.
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, chooserTitle);
        // A context that is not an activity needs a new task to start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
