/*
 * Robolectric tests that build a KeyboardHost for an input type, type into its field, and read the
 * words and views of its suggestion strip. They cover Pashto continuations, English lookup, a
 * language change that outlives the field, no suggestions for passwords, and fullscreen
 * completions. The last test queries WordSuggester directly.
 */
package com.bribevio.afghankeyboard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.CompletionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import suggest.WordSuggester;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    /**
     * commit() writes synchronously, so the value is stored before the caller's next line builds
     * the host.
     */
    private static void storeQwerty() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("INPUT_LANGUAGE", 22).commit();
    }

    @Test
    public void pashtoWordShowsItsContinuationsAndATapCommitsOne() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT);
        host.type("sa");
        assertEquals(List.of("saba", "salam", "sara", "saṛay"), host.stripWords());
        // Index 1 is salam in the list above. Clicking it commits the word plus one space and
        // empties the strip.
        host.stripWordViews().get(1).performClick();
        assertEquals("salam ", host.editText.getText().toString());
        assertEquals(List.of(), host.stripWords());
    }

    @Test
    public void qwertyLooksUpEnglish() {
        storeQwerty();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT);
        host.type("th");
        List<String> words = host.stripWords();
        assertTrue(words.contains("the"));
        for (String word : words) assertTrue(word, word.startsWith("th"));
    }

    @Test
    public void aLanguageKeyChangesTheWordListNowAndForTheNextField() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT);
        // This test stores no preference, so the English results below come from this tap alone.
        host.tap(100000);
        host.type("th");
        assertTrue(host.stripWords().contains("the"));
        // Replays leaving and re-entering the field in the platform's lifecycle order, so the
        // second check shows the choice carries into a new field.
        host.service.onFinishInput();
        host.service.onStartInput(host.service.getCurrentInputEditorInfo(), false);
        host.service.onStartInputView(host.service.getCurrentInputEditorInfo(), false);
        host.type("th");
        assertTrue(host.stripWords().contains("the"));
    }

    @Test
    public void passwordFieldsHaveNone() {
        storeQwerty();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        host.type("th");
        // The typed letters still reach the field; only the strip stays empty.
        assertEquals("th", host.editText.getText().toString());
        assertEquals(List.of(), host.stripWords());
    }

    /**
     * Runs in landscape, where InputMethodService's default fullscreen evaluation turns on.
     */
    @Test
    @Config(qualifiers = "land")
    public void fullscreenCompletionsShowAndCommit() {
        storeQwerty();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        host.service.onStartInput(host.service.getCurrentInputEditorInfo(), true);
        // The null entry is skipped, leaving two words. A completion commits its text with no
        // trailing space, unlike the tapped word in the first test.
        host.service.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(1, 0, "kabul"), null, new CompletionInfo(2, 1, "kandahar")});
        assertEquals(List.of("kabul", "kandahar"), host.stripWords());
        host.stripWordViews().get(0).performClick();
        assertEquals("kabul", host.editText.getText().toString());
        assertEquals(List.of(), host.stripWords());
    }

    @Test
    public void suggesterMatchesByLanguageAndPrefix() {
        WordSuggester suggester = new WordSuggester(RuntimeEnvironment.getApplication());
        // The uppercase Sa still finds salam, so matching ignores case. An unknown language gives
        // an empty list rather than an error.
        assertTrue(suggester.getSuggestions("Sa", "pashto").contains("salam"));
        assertTrue(suggester.getSuggestions("salam", "english").isEmpty());
        assertTrue(suggester.getSuggestions("qqq", "pashto").isEmpty());
        assertTrue(suggester.getSuggestions("a", "klingon").isEmpty());
        // Lookups still return words after close.
        suggester.close();
        assertTrue(suggester.getSuggestions("sa", "pashto").contains("salam"));
    }
}
