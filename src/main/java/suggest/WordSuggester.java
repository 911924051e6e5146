/*
 * Finds prefix matches for a typed word in a per-language word list kept as a raw resource, one
 * word per line. A list is read lazily, the first time its language is asked for, and cached in a
 * map until close(); the next lookup after close() reads it again. Both public methods are
 * synchronized on the instance, so a lookup and a clear never interleave.
 */
package suggest;

import android.content.Context;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Looks up the words of a language's list in res/raw that begin with a typed word. A list is read
 * on its first use and kept until close().
 */
public class WordSuggester {

    /**
     * Keys must match exactly; any other key, such as "English", finds no list.
     */
    private static final Map<String, Integer> WORD_LISTS = new HashMap<>();

    static {
        WORD_LISTS.put("english", R.raw.english);
        WORD_LISTS.put("pashto", R.raw.pashto);
        WORD_LISTS.put("farsi", R.raw.farsi);
    }

    private final Context context;
    private final Map<String, List<String>> loaded = new HashMap<>();

    public WordSuggester(Context context) {
        this.context = context;
    }

    /**
     * The list's words that start with the word, in the list's order. An unknown language has no
     * words.
     */
    public synchronized ArrayList<String> getSuggestions(String word, String language) {
        ArrayList<String> matches = new ArrayList<>();
        // Only the typed word is lowercased and the entries are compared as stored, so "Sal"
        // matches "salam" but no entry with capitals ever matches.
        String prefix = word.toLowerCase(Locale.ROOT);
        for (String candidate : words(language)) {
            if (candidate.startsWith(prefix)) {
                matches.add(candidate);
            }
        }
        return matches;
    }

    private List<String> words(String language) {
        List<String> words = loaded.get(language);
        if (words != null) return words;
        words = new ArrayList<>();
        Integer listId = WORD_LISTS.get(language);
        if (listId != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(listId), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty()) words.add(line.trim());
                }
            } catch (IOException e) {
                // The failure is rethrown unchecked before anything is cached, so the next call
                // tries to read the list again.
                throw new IllegalStateException("Word list " + language + " cannot be read", e);
            }
        }
        // An unknown language caches an empty list too, so it is looked up only once.
        loaded.put(language, words);
        return words;
    }

    public synchronized void close() {
        loaded.clear();
    }
}
