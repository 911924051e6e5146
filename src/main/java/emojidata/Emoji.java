/*
 * Holds one emoji's text and builds, once, the fixed list that the emoji panel shows, in panel
 * order.
 */
package emojidata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One emoji, and the set that the emoji panel shows.
 */
public class Emoji {

    public static final List<Emoji> COMMON;

    static {
        List<Emoji> common = new ArrayList<>();
        for (String text : new String[]{
                "😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😎", "🤔", "😐",
                "😢", "😭", "😡", "😱", "😴", "🙏", "👍", "👎", "👏", "👋",
                "💪", "❤", "💔", "🔥", "⭐", "🌹", "🌙", "☀", "🎉", "🎁",
                "⚽", "📱", "✅", "❌", "💯", "🇦🇫"}) {
            common.add(new Emoji(text));
        }
        // Made read-only, so grid positions keep pointing at the same emoji; calling add on it
        // throws UnsupportedOperationException.
        COMMON = Collections.unmodifiableList(common);
    }

    private final String text;

    public Emoji(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
