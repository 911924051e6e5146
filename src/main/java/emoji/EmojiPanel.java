/*
 * Shows the text of Emoji.COMMON in a grid and turns taps back into Emoji objects by position. The
 * adapter and the click handler both index Emoji.COMMON, so position n always maps to the nth
 * emoji.
 */
package emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import emojidata.Emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of emoji in the emoji popup. A tap on one hands it to the listener.
 */
public class EmojiPanel extends GridView {

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(Emoji emoji);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> texts = new ArrayList<>();
        for (Emoji emoji : Emoji.COMMON) {
            texts.add(emoji.getText());
        }
        // Each cell uses the platform's simple one-line list item to show the emoji text.
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
    }

    public void setOnEmojiSelectedListener(final OnEmojiSelectedListener listener) {
        // The grid holds only one item click listener, so a later call replaces the earlier
        // listener.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiSelected(Emoji.COMMON.get(position));
            }
        });
    }
}
