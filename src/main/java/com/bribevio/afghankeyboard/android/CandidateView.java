/*
 * Builds one TextView for each suggestion inside a row that scrolls sideways, and sends taps back
 * to the SoftKeyboard given by setService. Every setSuggestions call rebuilds the whole row, so no
 * word view outlives the list it came from.
 */
package com.bribevio.afghankeyboard.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The suggestion strip: the words in one scrollable row. A tap on a word hands its index to the
 * service.
 */
public class CandidateView extends HorizontalScrollView {

    /**
     * The scroll view's only child; the words go here because a HorizontalScrollView holds a
     * single direct child.
     */
    private final LinearLayout row;
    private SoftKeyboard service;

    public CandidateView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(236, 236, 236));
        row = new LinearLayout(context);
        addView(row);
    }

    public void setService(SoftKeyboard service) {
        this.service = service;
    }

    /**
     * Shows the words in their order, the first one in bold when asked. Null or empty clears the
     * strip.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        clear();
        if (suggestions == null) return;
        for (int i = 0; i < suggestions.size(); i++) {
            // Captured on each pass so that each listener reports its own position; the third word
            // sends 2.
            final int index = i;
            TextView word = new TextView(getContext());
            word.setText(suggestions.get(i));
            word.setTextColor(Color.BLACK);
            word.setTextSize(18);
            word.setGravity(Gravity.CENTER);
            word.setPadding(24, 12, 24, 12);
            // Only the first word can be bold, and only when typedWordValid is true; the
            // completions flag is not read here.
            word.setTypeface(null, typedWordValid && i == 0 ? Typeface.BOLD : Typeface.NORMAL);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // service is read when the tap happens, so setService has to come before the
                    // first tap.
                    service.pickSuggestion(index);
                }
            });
            row.addView(word);
        }
    }

    public void clear() {
        row.removeAllViews();
    }
}
