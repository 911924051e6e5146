/*
 * For each test, builds an activity that holds one EditText and binds a SoftKeyboard service to it
 * as the system would. It sets the current subtype, makes an input connection from the EditText,
 * gives the window a token, starts input and shows the window. Tests then press keys by sending
 * touch events to the keyboard view at a key's centre, and read back the EditText and the
 * suggestion strip. Each step idles the main looper, so posted work is done before the next
 * assertion.
 */
package com.bribevio.afghankeyboard.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.TextView;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the keyboard under Robolectric: an EditText in an activity, the real
 * SoftKeyboard started on it, and taps at the centre of the keys of the shown layout.
 */
public final class KeyboardHost {
    public final SoftKeyboard service;
    public final EditText editText;
    public final LatinKeyboardView keyboardView;

    public KeyboardHost(int inputType) {
        // The system's current subtype is the keyboard's first one; suggestion look-ups run at once.
        setSubtype("ps_latin_AF");
        // AsyncTasks run on the calling thread, so their results are in place as soon as execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Puts a completion picked from the strip into the field by replacing its whole text.
        editText = new EditText(activity) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                setText(completion.getText());
            }
        };
        editText.setInputType(inputType);
        activity.setContentView(editText);
        editText.requestFocus();
        // Gives the activity window focus, as a focused field on screen would have.
        controller.windowFocusChanged(true);
        service = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo editorInfo = new EditorInfo();
        // Fills editorInfo from the field's input type and returns its connection, so the service
        // sees the type the test set.
        InputConnection connection = editText.onCreateInputConnection(editorInfo);
        // The input window needs a token before it can be shown; a new Binder is set by
        // reflection.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, editorInfo);
        service.showWindow(true);
        // Lets layout and startup work finish before the keyboard view is looked up.
        idle();
        keyboardView = service.getWindow().getWindow().getDecorView().findViewById(R.id.keyboard);
    }

    /**
     * Builds a subtype for the locale and makes it the system's current one. It returns the
     * subtype so a test can pass it to onCurrentInputMethodSubtypeChanged.
     */
    public static InputMethodSubtype setSubtype(String locale) {
        InputMethodSubtype subtype = new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(locale).build();
        InputMethodManager manager = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        shadowOf(manager).setCurrentInputMethodSubtype(subtype);
        return subtype;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first key on the shown layout whose primary code matches, or null if there is
     * none.
     */
    public Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        return null;
    }

    public void tap(int code) {
        Keyboard.Key key = key(code);
        if (key == null) throw new AssertionError("no key " + code + " on the shown layout");
        // The key's centre: a key at x 40 with width 80 is pressed at x 80.
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        long time = SystemClock.uptimeMillis();
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up go 10 ms apart, with the looper idled after each, so both the press and the
        // release handlers run.
        idle();
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types each character from the shown layout, through shift or the symbols layout if need be. */
    public void type(String text) {
        // Works on code points, so a character outside the BMP is a single tap.
        for (int c : text.codePoints().toArray()) {
            int lower = Character.toLowerCase(c);
            // For 'S' on a layout that has only 's', shift is tapped first. A digit on a letter
            // layout also taps shift before the mode change, because key('1') is null there.
            if (key(c) == null && key(Keyboard.KEYCODE_SHIFT) != null) tap(Keyboard.KEYCODE_SHIFT);
            if (key(c) == null && key(lower) == null) tap(Keyboard.KEYCODE_MODE_CHANGE);
            // Falls back to the lower-case code, since a shifted layout may keep lower-case codes.
            tap(key(c) != null ? c : lower);
        }
    }

    /** The words that the suggestion strip shows now. */
    public List<String> stripWords() {
        List<String> words = new ArrayList<>();
        for (TextView view : stripWordViews()) words.add(view.getText().toString());
        return words;
    }

    public List<TextView> stripWordViews() {
        List<TextView> views = new ArrayList<>();
        // Walks everything under the view with id wordsbars in the service window.
        collect(service.getWindow().getWindow().getDecorView().findViewById(R.id.wordsbars), views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view instanceof TextView) {
            // Only exact TextViews count, so subclasses such as buttons in the strip are skipped.
            if (view.getClass() == TextView.class) views.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), views);
        }
    }
}
