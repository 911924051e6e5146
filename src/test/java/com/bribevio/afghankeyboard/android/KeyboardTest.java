/*
 * Exercises SoftKeyboard through KeyboardHost. It checks which layout shows at start and after the
 * language, shift, mode and subtype keys, what text and key events reach the EditText, and which
 * screens the app keys open. Layouts are told apart by whether keys with given codes are present.
 * Stored settings go through default shared preferences under theme_key and INPUT_LANGUAGE. They
 * are written before the host is built, because the tests expect the service to read them at
 * start.
 */
package com.bribevio.afghankeyboard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;
import com.bribevio.afghankeyboard.MainActivity;
import com.bribevio.afghankeyboard.ThemeActivity;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The resource id the drawable was inflated from, so backgrounds and icons can be compared by
     * resource.
     */
    private static int createdFrom(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void startsOnPashtoLatinWithTheStoredThemeAndAds() {
        // Theme 4 must give the keyboard view the background bgg_5.
        prefs().edit().putInt("theme_key", 4).commit();
        KeyboardHost host = new KeyboardHost(TEXT);
        assertTrue(host.service.isInputViewShown());
        assertNotNull(host.key(-10002));
        assertNotNull(host.key(100000));
        assertEquals(R.drawable.bgg_5, createdFrom(host.keyboardView.getBackground()));
        // The first child of the strip must be an ad view, and its load must be logged under
        // ContentValues.
        assertTrue(((ViewGroup) host.service.getWindow().getWindow().getDecorView()
                .findViewById(R.id.wordsbars)).getChildAt(0) instanceof AdManagerAdView);
        assertTrue(ShadowLog.getLogsForTag("ContentValues").toString().contains("onAdLoaded"));
    }

    @Test
    public void startsOnQwertyAfterItWasStored() {
        // Storing 22 before start must open the layout that has the keys 311000 and 'q'.
        prefs().edit().putInt("INPUT_LANGUAGE", 22).commit();
        KeyboardHost host = new KeyboardHost(TEXT);
        assertNotNull(host.key(311000));
        assertNotNull(host.key('q'));
    }

    @Test
    public void separatorsCommitTheWordEnterAndDigitsGoAsKeyEvents() {
        KeyboardHost host = new KeyboardHost(TEXT);
        List<Integer> keyCodes = new ArrayList<>();
        // Records key codes as they reach the field on key down; returning false keeps the default
        // handling, so '1' is still inserted.
        host.editText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) keyCodes.add(keyCode);
            return false;
        });
        host.type("sa");
        assertEquals("sa", host.editText.getText().toString());
        host.tap(' ');
        assertEquals("sa ", host.editText.getText().toString());
        host.tap('\n');
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        host.tap('1');
        KeyboardHost.idle();
        // Enter and '1' arrive as key events, and enter adds no text, so the field ends as "sa 1".
        assertEquals(List.of(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_1), keyCodes);
        assertEquals("sa 1", host.editText.getText().toString());
    }

    @Test
    public void deleteTakesTheLastLetterThenGoesToTheEditor() {
        KeyboardHost host = new KeyboardHost(TEXT);
        host.type("ab ka");
        // The first delete removes the last typed letter: "ab ka" becomes "ab k".
        host.tap(Keyboard.KEYCODE_DELETE);
        assertEquals("ab k", host.editText.getText().toString());
        host.tap(Keyboard.KEYCODE_DELETE);
        host.tap(Keyboard.KEYCODE_DELETE);
        // The next deletes take 'k' and then the space, which go to the editor and need the looper
        // idled, leaving "ab".
        KeyboardHost.idle();
        assertEquals("ab", host.editText.getText().toString());
        // A left swipe deletes one more character, so "a" remains.
        host.service.swipeLeft();
        KeyboardHost.idle();
        assertEquals("a", host.editText.getText().toString());
    }

    @Test
    public void committedWordsAndKeyTextLeaveTheCursorRightAfterThem() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // With the cursor between x and y, the word and the space go in at the cursor.
        host.editText.setText("xy");
        host.editText.setSelection(1);
        host.type("sa");
        host.tap(' ');
        assertEquals("xsa y", host.editText.getText().toString());
        host.service.onText("ab");
        // onText inserts at the cursor too, and the cursor ends at 6, the length of "xsa ab".
        assertEquals("xsa aby", host.editText.getText().toString());
        assertEquals(6, host.editText.getSelectionStart());
    }

    @Test
    public void qwertyShiftUppercasesOneLetter() {
        prefs().edit().putInt("INPUT_LANGUAGE", 22).commit();
        KeyboardHost host = new KeyboardHost(TEXT);
        // One shift tap uppercases only the next letter: "Ab".
        host.tap(Keyboard.KEYCODE_SHIFT);
        host.type("ab");
        assertEquals("Ab", host.editText.getText().toString());
        assertEquals(R.drawable.ic_keyboard_capslock_24dp, createdFrom(host.key(Keyboard.KEYCODE_SHIFT).icon));
    }

    @Test
    public void qwertyDoubleShiftLocksCaps() {
        prefs().edit().putInt("INPUT_LANGUAGE", 22).commit();
        KeyboardHost host = new KeyboardHost(TEXT);
        // Two shift taps lock caps, so both letters come out upper case and the icon changes.
        host.tap(Keyboard.KEYCODE_SHIFT);
        host.tap(Keyboard.KEYCODE_SHIFT);
        host.type("ab");
        assertEquals("AB", host.editText.getText().toString());
        assertEquals(R.drawable.ic_keyboard_capslock_on_24dp, createdFrom(host.key(Keyboard.KEYCODE_SHIFT).icon));
    }

    @Test
    public void pashtoLatinShiftSwitchesLayoutsAndBack() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // On the start layout shift swaps the key -10002 for -10003, and a second tap brings it
        // back.
        host.tap(Keyboard.KEYCODE_SHIFT);
        assertNotNull(host.key(-10003));
        assertNull(host.key(-10002));
        host.tap(Keyboard.KEYCODE_SHIFT);
        assertNotNull(host.key(-10002));
    }

    @Test
    public void languageKeysSwitchAndStoreTheLanguage() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // Tapping 100000 shows 'q' and stores 22; tapping 311000 brings back -10002 and stores 11.
        host.tap(100000);
        assertNotNull(host.key('q'));
        assertEquals(22, prefs().getInt("INPUT_LANGUAGE", 0));
        host.tap(311000);
        assertNotNull(host.key(-10002));
        assertEquals(11, prefs().getInt("INPUT_LANGUAGE", 0));
        host.tap(100000);
        // The key 300000, reached through the mode change, also returns to -10002 and stores 11.
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        host.tap(300000);
        assertNotNull(host.key(-10002));
        assertEquals(11, prefs().getInt("INPUT_LANGUAGE", 0));
    }

    @Test
    public void modeChangeGoesToSymbolsAndBack() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // The first mode change shows a layout with '1', and the second returns to the start
        // layout.
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(host.key('1'));
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(host.key(-10002));
    }

    @Test
    public void numberAndPhoneFieldsGetTheirLayouts() {
        // A number field shows '1'; a phone field shows '#' and has no 'a'.
        assertNotNull(new KeyboardHost(InputType.TYPE_CLASS_NUMBER).key('1'));
        KeyboardHost phone = new KeyboardHost(InputType.TYPE_CLASS_PHONE);
        assertNotNull(phone.key('#'));
        assertNull(phone.key('a'));
    }

    @Test
    public void subtypeChangeShowsItsLayoutAndNameOnTheSpaceKey() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // The subtype fa_AF gives a layout with -10001, and its display name labels the space key.
        host.service.onCurrentInputMethodSubtypeChanged(KeyboardHost.setSubtype("fa_AF"));
        assertNotNull(host.key(-10001));
        assertTrue(host.key(' ').label.toString().startsWith("Persian"));
        // Its symbols layout has the key 1567, and a second mode change returns to -10001.
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(host.key(1567));
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(host.key(-10001));
    }

    @Test
    public void letterKeysExtendTheWord() {
        KeyboardHost host = new KeyboardHost(TEXT);
        host.type("s");
        // The key -10002 appends its character to the word being typed: "s" becomes "sẋ".
        host.tap(-10002);
        assertEquals("sẋ", host.editText.getText().toString());
    }

    @Test
    public void appKeysOpenTheScreens() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // 220005 starts ThemeActivity; getNextStartedActivity removes the intent it returns, so
        // the second check sees only the 400000 tap.
        host.tap(220005);
        assertEquals(ThemeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        host.tap(400000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hideKeyClosesTheKeyboard() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // The key 4000321 must hide the input view.
        host.tap(4000321);
        assertFalse(host.service.isInputViewShown());
    }

    @Test
    public void hardwareKeysComposeAndAltSpaceTypesAndroid() {
        KeyboardHost host = new KeyboardHost(TEXT);
        // Hardware K, DEL and A leave only "a".
        host.service.onKeyDown(KeyEvent.KEYCODE_K, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K));
        host.service.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        host.service.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("a", host.editText.getText().toString());
        host.tap(' ');
        // After a space, Alt plus space must insert "android".
        host.service.onKeyDown(KeyEvent.KEYCODE_SPACE,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
        KeyboardHost.idle();
        assertEquals("a android", host.editText.getText().toString());
    }
}
