/*
 * Helpers for "/"-separated paths that may carry a "#" fragment, plus dp-to-pixel conversion and
 * case-insensitive matching.
 */
package ru.torbevik.webreader.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PathUtils {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // and with 0.5 added it truncates to 11.
        return (int) ((dp * density) + 0.5f);
    }

    public static boolean matchesAnyIgnoreCase(String value, String... matches) {
        for (String match : matches) {
            if (match.equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }

    public static String getExtension(String path) {
        String cleanPath = stripFragment(path);

        // The last dot anywhere in the path counts, so a/b.epub#top yields epub, and a path with
        // no dot yields null.
        int pos = cleanPath.lastIndexOf(".");
        if (pos == -1) {
            return null;
        } else {
            return cleanPath.substring(pos + 1);
        }
    }

    public static String getParentPath(String path) {
        int pos = path.lastIndexOf("/");
        if (pos == -1) {
            return "";
        }

        // Keeps the trailing slash: OEBPS/Text/ch1.html gives OEBPS/Text/.
        return path.substring(0, pos + 1);
    }

    public static String normalizePath(String path) {
        // a/b/../c/./d walks to a, c, d and joins as a/c/d. A .. with nothing to pop is dropped,
        // and a leading slash survives as an empty first part.
        String [] parts = path.split("/");
        List<String> commands = new ArrayList<>();

        for (String part : parts) {
            if ("..".equals(part)) {
                if (commands.size() > 0) {
                    commands.remove(commands.size() - 1);
                }
            } else if (!".".equals(part)) {
                commands.add(part);
            }
        }

        return TextUtils.join("/", commands);
    }

    public static String stripFragment(String path) {
        int pos = path.indexOf("#");
        if (pos > -1) {
            return path.substring(0, pos);
        } else {
            return path;
        }
    }
}
