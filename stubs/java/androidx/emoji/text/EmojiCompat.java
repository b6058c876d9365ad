// Stand-in for androidx.emoji (androidx.emoji:emoji, not served here): only the members this app calls.
package androidx.emoji.text;

/** Keeps the configuration it is given; emoji are drawn by the platform font, no font is fetched. */
public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        // Every call here builds and stores a new instance, whereas androidx EmojiCompat keeps the
        // first instance and returns it on later calls.
        EmojiCompat result = new EmojiCompat(config);
        instance = result;
        return result;
    }

    public abstract static class Config {
    }
}
