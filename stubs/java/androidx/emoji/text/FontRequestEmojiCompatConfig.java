// Stand-in for androidx.emoji (androidx.emoji:emoji, not served here): only the members this app calls.
package androidx.emoji.text;

import android.content.Context;
import androidx.core.provider.FontRequest;

/** The downloadable emoji font's request; nothing is downloaded here. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    private final Context context;
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }
}
