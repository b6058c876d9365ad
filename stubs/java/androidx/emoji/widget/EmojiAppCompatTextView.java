// Stand-in for androidx.emoji (androidx.emoji:emoji-appcompat, not served here): only the members this app calls.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view; here emoji are drawn by the platform font instead of the EmojiCompat font. */
public class EmojiAppCompatTextView extends AppCompatTextView {

    public EmojiAppCompatTextView(Context context) {
        super(context);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
