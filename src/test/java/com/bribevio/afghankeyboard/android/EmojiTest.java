/*
 * Checks the emoji popup end to end through a real keyboard. Tapping the key with code -10000
 * should leave the latest popup showing. Its panel, backspace and close views then act on the
 * host's EditText.
 */
package com.bribevio.afghankeyboard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.PopupWindow;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import emoji.EmojiPanel;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @Test
    public void emojiKeyOpensAPopupThatCommitsDeletesAndCloses() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT);
        host.type("sa");
        host.tap(-10000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EmojiPanel panel = popup.getContentView().findViewById(R.id.emoji_panel);
        // Position 0 is the first entry of Emoji.COMMON, and it is appended after "sa".
        panel.performItemClick(null, 0, 0);
        assertEquals("sa😀", host.editText.getText().toString());
        popup.getContentView().findViewById(R.id.emoji_backspace).performClick();
        // The backspace reaches the editor only after the looper runs.
        KeyboardHost.idle();
        assertEquals("sa", host.editText.getText().toString());
        popup.getContentView().findViewById(R.id.emoji_close).performClick();
        // The close key must leave the popup no longer showing.
        assertFalse(popup.isShowing());
    }
}
