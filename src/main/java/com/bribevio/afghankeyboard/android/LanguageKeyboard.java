/*
 * Wraps a keyboard layout read from XML and adds one way to light the shift key for caps lock.
 */
package com.bribevio.afghankeyboard.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * One layout of the keyboard, read from an XML keyboard resource.
 */
public class LanguageKeyboard extends Keyboard {

    public LanguageKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Turns the shift key's locked light on or off. Layouts without a shift key are left alone.
     */
    public void setShiftLocked(boolean shiftLocked) {
        // getShiftKeyIndex gives -1 when the layout has no shift key, and the guard then skips the
        // layout.
        int shiftKeyIndex = getShiftKeyIndex();
        if (shiftKeyIndex >= 0) {
            getKeys().get(shiftKeyIndex).on = shiftLocked;
        }
    }
}
