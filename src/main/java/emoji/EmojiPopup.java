/*
 * Puts a root view into a PopupWindow and routes three kinds of tap from it, an emoji pick,
 * backspace and close, to listeners held in fields. setup() must run once to attach the view and
 * the click handlers. The handlers read the fields when a tap happens, so listeners may be set
 * before or after setup and replaced later. A listener left null makes its tap do nothing. The
 * close handler only calls onDismiss and does not dismiss the window itself.
 */
package emoji;

import android.view.View;
import android.widget.PopupWindow;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;
import com.bribevio.afghankeyboard.android.SoftKeyboard;

/**
 * The emoji popup over the keyboard. Its view is res/layout/emoji_listview_layout.xml: the panel,
 * a backspace key and a key that closes it. A view without those parts gives a popup whose keys do
 * nothing.
 */
public class EmojiPopup extends PopupWindow {

    public interface DismissListener {
        void onDismiss();

        void onHeightChanged(int height);
    }

    public interface BackspaceListener {
        void onBackspace(View v);
    }

    private final View rootView;
    private DismissListener dismissListener;
    private EmojiPanel.OnEmojiSelectedListener emojiListener;
    private BackspaceListener backspaceListener;

    public EmojiPopup(View rootView, SoftKeyboard service) {
        // The keyboard service serves as the popup's Context.
        super(service);
        this.rootView = rootView;
    }

    /**
     * Makes the view the popup's content and joins its keys to the listeners set later.
     */
    public void setup() {
        setContentView(rootView);
        EmojiPanel panel = rootView.findViewById(R.id.emoji_panel);
        if (panel != null) {
            panel.setOnEmojiSelectedListener(new EmojiPanel.OnEmojiSelectedListener() {
                @Override
                public void onEmojiSelected(emojidata.Emoji emoji) {
                    if (emojiListener != null) emojiListener.onEmojiSelected(emoji);
                }
            });
        }
        View backspace = rootView.findViewById(R.id.emoji_backspace);
        if (backspace != null) {
            backspace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backspaceListener != null) backspaceListener.onBackspace(v);
                }
            });
        }
        View close = rootView.findViewById(R.id.emoji_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissListener != null) dismissListener.onDismiss();
                }
            });
        }
    }

    /**
     * As with any PopupWindow, the new size applies the next time the popup is shown or updated.
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setEmojiListener(EmojiPanel.OnEmojiSelectedListener listener) {
        this.emojiListener = listener;
    }

    public void setBackspaceListener(BackspaceListener listener) {
        this.backspaceListener = listener;
    }
}
