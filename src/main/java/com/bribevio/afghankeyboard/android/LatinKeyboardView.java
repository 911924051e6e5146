/*
 * A KeyboardView that can write the current subtype's display name on the space key.
 */
package com.bribevio.afghankeyboard.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The keyboard view of res/layout/input_1.xml.
 */
public class LatinKeyboardView extends KeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes the subtype's name on the space key of the layout shown now.
     */
    public void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        Keyboard keyboard = getKeyboard();
        // Until a layout is set there are no keys to relabel, so the call does nothing.
        if (keyboard == null) return;
        Context context = getContext();
        CharSequence name = subtype.getDisplayName(context, context.getPackageName(), context.getApplicationInfo());
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Every key whose first code is a space gets the name, so a layout with two space keys
            // has both relabelled.
            if (key.codes[0] == ' ') {
                key.label = name;
            }
        }
        // Keys are drawn from their data, so all of them are redrawn for the new label to show.
        invalidateAllKeys();
    }
}
