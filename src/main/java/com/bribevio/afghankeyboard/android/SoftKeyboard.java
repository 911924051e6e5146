/*
 * Implements an Android input method whose view is a key grid, with a bar above it that holds a
 * banner ad and a suggestion strip. Every tap reaches onKey, which does one of three things:
 * switches layouts, runs an action, or adds to the shared composingText buffer. That buffer is
 * shown in the editor as composing text and is committed on separators, suggestion picks, emoji
 * picks and closing. Each change to the buffer can call updateSuggestions, which runs a background
 * SuggestionTask against a WordSuggester and fills the CandidateView. The chosen language (11 or
 * 22) is stored as INPUT_LANGUAGE in default shared preferences and read back in onCreate and
 * onStartInputView.
 */
package com.bribevio.afghankeyboard.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.LinearLayout;

import suggest.WordSuggester;

import emoji.EmojiPanel;
import emoji.EmojiPopup;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bribevio.afghankeyboard.MainActivity;
import com.bribevio.afghankeyboard.ThemeActivity;

import emojidata.Emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the keyboard view's action listener, so taps and swipes on keyboardView
 * arrive at onKey, onPress, onRelease and the swipe methods below.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private final int maxSuggestions = 100;
    /**
     * Characters loaded once in onCreate; isWordSeparator tests a key code's char against this
     * string to decide whether a tap ends the current word.
     */
    private String wordSeparators;
    public InputMethodManager inputMethodManager;
    /**
     * Static and written from several paths: subtype changes, selectKeyboardForLocale and
     * toggleShift, which flips it between "ps_latin_AF" and "ps_latin_AF_Shift".
     */
    public static String currentLocale = null;
    Drawable backgroundDrawable;
    int themeKey;
    ThemeActivity themeActivity;
    SharedPreferences prefs;
    /**
     * Inflated once in onCreate and returned again by every onCreateInputView call, so its
     * listeners and background are reapplied to the same instance.
     */
    private LatinKeyboardView keyboardView;
    private CandidateView candidateView;
    private LanguageKeyboard qwertyKeyboard;
    private LanguageKeyboard farsiKeyboard;
    private LanguageKeyboard pashtoKeyboard;
    private LanguageKeyboard pashtoLatinKeyboard;
    private LanguageKeyboard pashtoLatinShiftKeyboard;
    private LanguageKeyboard numbersKeyboard;
    private LanguageKeyboard symbolsKeyboard;
    private LanguageKeyboard symbolsShiftKeyboard;
    private LanguageKeyboard symbolsAfKeyboard;
    private LanguageKeyboard symbolsShiftAfKeyboard;
    private LanguageKeyboard phoneKeyboard;
    /**
     * Layout picked by onStartInput from the editor's input type, or by selectKeyboardForLocale.
     * SuggestionTask also reads it to choose the suggestion language. onStartInputView shows it
     * only when it is the symbols or phone layout.
     */
    private LanguageKeyboard activeKeyboard;
    private SharedPreferences.Editor prefsEditor;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private Vibrator vibrator;
    /**
     * True after two shift taps within 800 ms on the qwerty layout; it keeps the view shifted in
     * toggleShift and updateShiftState.
     */
    private boolean capsLocked;
    /**
     * Time of the last single shift tap, reset to 0 after a caps-lock toggle so that a third quick
     * tap starts a new pair instead of toggling again.
     */
    private long lastShiftTapTime;
    /**
     * Screen width seen when the layouts were last rebuilt; onInitializeInterface compares against
     * it to skip rebuilding.
     */
    private int lastMaxWidth;

    /**
     * Recomputed on every onStartInput from the field type, the "suggestion" preference and the
     * chosen layout.
     */
    private boolean suggestionsEnabled;
    /**
     * List the strip's indexes refer to in pickSuggestion. updateSuggestions seeds it with the
     * typed word, and SuggestionTask then replaces it with the suggester's results.
     */
    private ArrayList<String> suggestions;
    private WordSuggester wordSuggester;
    /**
     * Editor-supplied completions; read only while completionMode is true, which onStartInput sets
     * only for auto-complete fields in fullscreen mode.
     */
    private CompletionInfo[] completions;
    private boolean completionMode;
    /**
     * Packed physical meta key state carried across key events by MetaKeyKeyListener; zeroed when
     * a new input starts without restarting.
     */
    private long metaState;
    /**
     * Language selector used by applyLanguageKeyboard and onStartInput: 11 selects
     * pashtoLatinKeyboard and 22 selects qwertyKeyboard.
     */
    public int currentLanguage = 11;
    /**
     * Indexed by the "theme_key" preference; with 25 entries, valid stored values run from 0 to
     * 24.
     */
    private final int[] themeBackgrounds = {R.drawable.bgg_1, R.drawable.bgg_2, R.drawable.bgg_3, R.drawable.bgg_4, R.drawable.bgg_5, R.drawable.bgg_6, R.drawable.bgg_7, R.drawable.bgg_8, R.drawable.bgg_9, R.drawable.bgg_10, R.drawable.bgg_11, R.drawable.bgg_12, R.drawable.bgg_13, R.drawable.bgg_14, R.drawable.bgg_15, R.drawable.bgg_16, R.drawable.bgg_17, R.drawable.bgg_18, R.drawable.bgg_19, R.drawable.bgg_20, R.drawable.bgg_21, R.drawable.bgg_22, R.drawable.bgg_23, R.drawable.bgg_24, R.drawable.bgg_25};
    AdManagerAdView bannerAdView;
    AdRequest adRequest;
    AdManagerAdRequest interstitialAdRequest;
    Context context;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null when a load
     * fails; showInterstitialAd checks it.
     */
    private AdManagerInterstitialAd interstitialAd;

    /**
     * Word being typed, mirrored in the editor via setComposingText. It is emptied on input start
     * and finish, on commit, and when the cursor leaves the composing region.
     */
    private StringBuilder composingText = new StringBuilder();

    @Override
    public void onComputeInsets(Insets outInsets) {
        // Outside fullscreen, the content top is moved to the visible top, so the app is laid out
        // above the whole visible input area, candidate bar included.
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        // System services and the keyboard view are obtained once here; the LanguageKeyboard
        // objects are built later in onInitializeInterface.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_1, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        themeKey = prefs.getInt("THEME_KEY", 0);
        // Loads the saved language before any view exists, so the first onCreateInputView already
        // knows which layout to show.
        currentLanguage = prefs.getInt("INPUT_LANGUAGE", 11);
    }

    int pendingCount = 0;

    LinearLayout inputContainer = null;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateCandidatesView() {

        // Builds the bar above the keys. The banner goes into wordsBar first and the new
        // CandidateView second, so the ad comes before the suggestions. Only wordsBar is returned,
        // not the whole inflated layout.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the candidates layout
        View candidatesLayout = inflater.inflate(R.layout.mylayout, null);
        // get the words bar layout
        LinearLayout wordsBar = candidatesLayout.findViewById(R.id.wordsbars);
        // bannerAdView Banner Ad
        bannerAdView = new AdManagerAdView(this);
        // Sized by getAdSize to the full screen width in dp as an anchored adaptive banner.
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_unitID));
        // send Ad request
        adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        this.candidateView = new CandidateView(this);
        // A fresh CandidateView is made on each call and given this service; showSuggestions
        // writes to whichever one was created last.
        candidateView.setService(this);
        // add bannerAdView to layout
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        wordsBar.addView(bannerAdView, params);
        // adding candidatesViews to existing root layout
        wordsBar.addView(candidateView, params);

        return wordsBar;
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    @Override
    public View onCreateInputView() {
        // Clears the container's children when it is set, before the view is handed back again.
        if (inputContainer != null) {
            inputContainer.removeAllViews();
        }
        backgroundDrawable = getResources().getDrawable(themeBackgrounds[prefs.getInt("theme_key", 0)]);
        applyTheme();
        // Each call registers a new completion listener. When it fires, the listener logs every
        // adapter's description and latency and then requests an interstitial through
        // loadInterstitialAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // get the adapterStatusMap object
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads
                loadInterstitialAd();
            }
        });
        keyboardView.setOnKeyboardActionListener(this);
        // On ACTION_DOWN, closing() dismisses any preview or popup still open on the view.
        // Returning false leaves the touch unconsumed, so KeyboardView still turns it into a key
        // press.
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        keyboardView.closing();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        keyboardView.setOnKeyboardActionListener(this);
        // Applies a layout before the next lines call keyboardView.getKeyboard().getHeight(),
        // which needs a keyboard to be set.
        applyLanguageKeyboard();
        // Builds a popup bound to the keyboard view and sized to the keyboard height;
        // showEmojiPopup builds its own separate popup when the emoji key is pressed.
        keyboardPopup = new EmojiPopup(keyboardView, SoftKeyboard.this);
        keyboardPopup.setup();
        keyboardPopup.setSize(WindowManager.LayoutParams.MATCH_PARENT, keyboardView.getKeyboard().getHeight());
        return keyboardView;
    }

    /**
     * Maps currentLanguage to a layout: 11 gives pashtoLatinKeyboard and 22 gives qwertyKeyboard.
     * Any other value leaves the view's current keyboard unchanged.
     */
    private void applyLanguageKeyboard() {
        switch (currentLanguage) {
            case 11:
                keyboardView.setKeyboard(pashtoLatinKeyboard);
                break;
            case 22:
                keyboardView.setKeyboard(qwertyKeyboard);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        // Same locale mapping as selectKeyboardForLocale: ps_AF, fa_AF and ps_latin_AF each get
        // their own layout, and any other locale becomes en_US with qwerty.
        String locale = subtype.getLocale();
        switch (locale) {
            case "ps_AF":
                currentLocale = "ps_AF";
                activeKeyboard = pashtoKeyboard;
                break;
            case "fa_AF":
                currentLocale = "fa_AF";
                activeKeyboard = farsiKeyboard;
                break;
            case "ps_latin_AF":
                currentLocale = "ps_latin_AF";
                activeKeyboard = pashtoLatinKeyboard;
                break;
            default:
                currentLocale = "en_US";
                activeKeyboard = qwertyKeyboard;
        }
        switchKeyboard(activeKeyboard);
        // Lets the view label the space key with the new subtype.
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    /**
     * Clears the target layout's shift lock before showing it, so a layout is never entered
     * already locked.
     */
    private void switchKeyboard(LanguageKeyboard newKeyboard) {
        inputMethodManager.shouldOfferSwitchingToNextInputMethod(getImeWindowToken());
        newKeyboard.setShiftLocked(false);
        keyboardView.setKeyboard(newKeyboard);
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Ignored unless completionMode is on. A null array clears the strip; otherwise the texts
        // of the non-null entries are shown as completions.
        if (completionMode) {
            this.completions = completions;
            if (completions == null) {
                showSuggestions(null, false, false);
                return;
            }
            List<String> stringList = new ArrayList<>();
            for (CompletionInfo ci : completions) {
                if (ci != null) {
                    stringList.add(ci.getText().toString());
                }
            }
            showSuggestions(stringList, true, true);
        }
    }

    /**
     * Handles hardware keys. It returns true when the key was consumed here, and otherwise defers
     * to the base service.
     */
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first Back event goes to handleBack; if that consumes it, the editor
                // never sees Back.
                if (ev.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // While a word is composing, hardware delete goes through onKey so the buffer and
                // suggestions stay in step; with an empty buffer the framework handles it.
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Returning false leaves Enter unconsumed, so it passes on to the application.
                return false;
            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space clears the Alt state and then sends the letters a, n, d, r, o, i, d as
                // seven separate key presses.
                if ((ev.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyPress(KeyEvent.KEYCODE_A);
                        sendKeyPress(KeyEvent.KEYCODE_N);
                        sendKeyPress(KeyEvent.KEYCODE_D);
                        sendKeyPress(KeyEvent.KEYCODE_R);
                        sendKeyPress(KeyEvent.KEYCODE_O);
                        sendKeyPress(KeyEvent.KEYCODE_I);
                        sendKeyPress(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // fall through
            default:
                // Plain Space and all other keys arrive here. With suggestions on,
                // handlePhysicalKey turns the key into a character and feeds it to onKey.
                if (suggestionsEnabled) {
                    if (handlePhysicalKey(keyCode, ev)) {
                        return true;
                    }
                }
        }

        return super.onKeyDown(keyCode, ev);
    }

    public boolean onKeyUp(int keyCode, KeyEvent ev) {
        if (suggestionsEnabled) {
            // Keeps metaState in step on key release only while suggestions are on, which is the
            // same condition under which handlePhysicalKey updates it on key down.
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, ev);
        }

        return super.onKeyUp(keyCode, ev);
    }

    private void sendKeyPress(int keyCode) {
        InputConnection inputConnection = getCurrentInputConnection();
        // A down event followed by an up event makes one complete key press in the editor.
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // The buffer is emptied before updateSuggestions runs, so that call clears the strip
        // instead of starting a lookup.
        clearSuggestions();
        composingText.setLength(0);
        updateSuggestions();
        setCandidatesViewShown(false);
        // Resets to qwerty; the next onStartInput picks the layout again from the field type.
        activeKeyboard = qwertyKeyboard;

        if (keyboardView != null) {
            keyboardView.closing();
        }
        if (wordSuggester != null) {
            wordSuggester.close();
        }
    }

    @Override
    public void onInitializeInterface() {
        // The first call skips this check and leaves lastMaxWidth at 0, so the next call rebuilds
        // once and records the width. After that, layouts are rebuilt only when the width changes,
        // for example from 1080 to 2340 px on rotation.
        if (qwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }

        qwertyKeyboard = new LanguageKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new LanguageKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new LanguageKeyboard(this, R.xml.symbols_shift);
        farsiKeyboard = new LanguageKeyboard(this, R.xml.farsi);
        pashtoKeyboard = new LanguageKeyboard(this, R.xml.pashto);
        pashtoLatinKeyboard = new LanguageKeyboard(this, R.xml.pashto_latin);
        pashtoLatinShiftKeyboard = new LanguageKeyboard(this, R.xml.pashto_latin_shift);
        numbersKeyboard = new LanguageKeyboard(this, R.xml.numbers);
        symbolsAfKeyboard = new LanguageKeyboard(this, R.xml.symbols_af);
        symbolsShiftAfKeyboard = new LanguageKeyboard(this, R.xml.symbols_shift_af);
        phoneKeyboard = new LanguageKeyboard(this, R.xml.phone);
        themeActivity = new ThemeActivity();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // Separators are checked first, so any code whose char is in the separator string commits
        // the pending word, is sent on to the editor, and then refreshes shift.
        if (isWordSeparator(primaryCode)) {
            if (composingText.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
            // Code 32 is space; it also empties the suggestion list in place.
            if (primaryCode == 32 && suggestions != null) {
                clearSuggestions();
            }
            sendKey(primaryCode);
            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleDelete();
        } else if (primaryCode == 100000) {
            this.keyboardView.setKeyboard(qwertyKeyboard);
            activeKeyboard = qwertyKeyboard;
            saveInputLanguage(22);
        } else if (primaryCode == 311000) {
            this.keyboardView.setKeyboard(pashtoLatinKeyboard);
            activeKeyboard = pashtoLatinKeyboard;
            saveInputLanguage(11);
        } else if (primaryCode == 4000321) {
            hideWindow();
        } else if (primaryCode == 300000) {
            this.keyboardView.setKeyboard(pashtoLatinKeyboard);
            activeKeyboard = pashtoLatinKeyboard;
            saveInputLanguage(11);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            toggleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // Cancel and the -101 switch key return early, so neither plays a key sound.
            closeKeyboard();
            return;
        } else if (primaryCode == -101) {
            // Switch to the next input method
            switchInputMethod();
            return;
        } else if (primaryCode == -100) {
            // No action for this key
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            // A labelled block lets each branch leave early with break modeChange. From an Af
            // symbols layout it returns to Farsi or Pashto according to the subtype locale; with
            // any other locale the later checks send it to symbolsKeyboard. From Farsi or Pashto
            // it goes to symbolsAfKeyboard. From the plain symbols layouts it goes to Pashto Latin
            // when the locale is ps_latin_AF, and to qwerty otherwise. Any other layout goes to
            // symbolsKeyboard.
            modeChange:
            {
                Keyboard current = keyboardView.getKeyboard();
                if (current == symbolsAfKeyboard || current == symbolsShiftAfKeyboard) {
                    // selectKeyboardForLocale also overwrites activeKeyboard and currentLocale as
                    // it picks.
                    LanguageKeyboard selectedKeyboard = selectKeyboardForLocale();
                    if (selectedKeyboard == farsiKeyboard) {
                        switchKeyboard(farsiKeyboard);
                        updateCapsLockIcon();
                        break modeChange;
                    }
                }
                if (current == symbolsAfKeyboard || current == symbolsShiftAfKeyboard) {
                    LanguageKeyboard selectedKeyboard = selectKeyboardForLocale();
                    if (selectedKeyboard == pashtoKeyboard) {
                        switchKeyboard(pashtoKeyboard);
                        updateCapsLockIcon();
                        break modeChange;
                    }
                }
                if (current == farsiKeyboard || current == pashtoKeyboard) {
                    switchKeyboard(symbolsAfKeyboard);
                    symbolsAfKeyboard.setShifted(false);
                } else {
                    if (current == symbolsKeyboard || current == symbolsShiftKeyboard) {
                        LanguageKeyboard selectedKeyboard = selectKeyboardForLocale();
                        if (selectedKeyboard == pashtoLatinKeyboard) {
                            switchKeyboard(pashtoLatinKeyboard);
                            updateCapsLockIcon();
                            break modeChange;
                        }
                    }
                    if (current == symbolsKeyboard || current == symbolsShiftKeyboard) {
                        switchKeyboard(qwertyKeyboard);
                        updateCapsLockIcon();
                    } else {
                        switchKeyboard(symbolsKeyboard);
                        symbolsKeyboard.setShifted(false);
                    }
                }
            }
        } else if (primaryCode == -10000) {
            showEmojiPopup();
        } else if (primaryCode == 400000) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            showInterstitialAd();
        } else if (primaryCode == 220005) {
            Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            showInterstitialAd();
        } else if (primaryCode == -10001) {
            // These codes append fixed text to the buffer instead of committing it: a zero-width
            // non-joiner, the letters ẋ and Ẋ, and ؟ for code 1567. None of them refreshes
            // suggestions.
            composingText.append("\u200C");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == -10002) {
            composingText.append("ẋ");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == -10003) {
            composingText.append("Ẋ");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == 1567) {
            composingText.append("؟");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else {
            handleCharacter(primaryCode, keyCodes);
        }
        if (soundEnabled)
            playKeySound(primaryCode);
    }

    /**
     * Turns a key code into editor input. Code 10 becomes an Enter key event, so editors can run
     * their action. Digits become key events, for example '7' (55) becomes KEYCODE_0 + 7, which is
     * KEYCODE_7. Everything else is committed as a single char.
     */
    private void sendKey(int keyCode) {
        switch (keyCode) {
            case 10:
                sendKeyPress(KeyEvent.KEYCODE_ENTER);
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Digits are sent as key events
                sendKeyPress(KeyEvent.KEYCODE_0 + (keyCode - '0'));
                break;
            default:
                // Anything else should be sent as a character
                getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyTheme() {
        // If decoding the background runs out of memory, the error is swallowed and the keyboard
        // keeps its previous background.
        try {
            backgroundDrawable = getResources().getDrawable(themeBackgrounds[prefs.getInt("theme_key", 0)]);
            keyboardView.setBackground(backgroundDrawable);
        } catch (OutOfMemoryError ignored) {

        }
    }

    private void playKeySound(int primaryCode) {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audio == null) return;
        // Delete, Done, newline (10) and space (32) get their own system sound effects; every
        // other code gets the standard key sound.
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case Keyboard.KEYCODE_DONE:
            case '\n':
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case ' ':
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // Preview is re-enabled on every press and then turned off for shift, delete, mode change,
        // emoji, -101 and space, so only the other keys show a preview bubble.
        keyboardView.setPreviewEnabled(true);
        if (primaryCode == Keyboard.KEYCODE_SHIFT ||
                primaryCode == Keyboard.KEYCODE_DELETE ||
                primaryCode == Keyboard.KEYCODE_MODE_CHANGE ||
                primaryCode == -10000 ||
                primaryCode == -101 ||
                primaryCode == 32) {
            keyboardView.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        // Per-field state is reset first. metaState survives only a restart of the same input.
        composingText.setLength(0);
        if (!restarting) {
            this.metaState = 0;
        }
        suggestionsEnabled = false;
        completionMode = false;
        completions = null;
        // Chooses the layout from the input class. Numbers and dates get symbolsKeyboard and phone
        // fields get phoneKeyboard; text and every other class follow currentLanguage.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                if (currentLanguage == 11) {
                    activeKeyboard = pashtoLatinKeyboard;
                } else if (currentLanguage == 22) {
                    activeKeyboard = qwertyKeyboard;
                }
                // Suggestions follow the "suggestion" preference (default true), are then turned
                // off for password variations, and are forced on for URI and email variations.
                suggestionsEnabled = prefs.getBoolean("suggestion", true);
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    suggestionsEnabled = false;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_URI ||
                        variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    suggestionsEnabled = true;
                    if (currentLanguage == 11) {
                        activeKeyboard = pashtoLatinKeyboard;
                    } else if (currentLanguage == 22) {
                        activeKeyboard = qwertyKeyboard;
                    }
                }
                // completionMode is set only in fullscreen, where onDisplayCompletions supplies
                // the editor's own candidates.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    suggestionsEnabled = true;
                    completionMode = isFullscreenMode();
                }
                updateShiftState(attribute);
                break;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                activeKeyboard = symbolsKeyboard;
                break;
            case InputType.TYPE_CLASS_PHONE:
                activeKeyboard = phoneKeyboard;
                break;
            case InputType.TYPE_NULL:
            default:
                if (currentLanguage == 11) {
                    activeKeyboard = pashtoLatinKeyboard;
                } else if (currentLanguage == 22) {
                    activeKeyboard = qwertyKeyboard;
                }
                updateShiftState(attribute);
        }
        // Forces suggestions on whenever the chosen layout is a Pashto Latin one, overriding all
        // the checks above.
        if (activeKeyboard == pashtoLatinKeyboard || activeKeyboard == pashtoLatinShiftKeyboard) {
            suggestionsEnabled = true;
        }
        // Suggestions need a suggester instance, so one is created only when they are enabled.
        if (suggestionsEnabled) {
            // A new suggester is created per input and closed in onFinishInput, or here when
            // input restarts without it.
            if (wordSuggester != null) {
                wordSuggester.close();
            }
            wordSuggester = new WordSuggester(this);
        }
        soundEnabled = prefs.getBoolean("sound", true);
        vibrateEnabled = prefs.getBoolean("vibrate", true);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // Re-reads the saved language so that a change saved while the view was hidden shows up.
        // Only the symbols and phone layouts chosen by onStartInput replace the language layout.
        currentLanguage = prefs.getInt("INPUT_LANGUAGE", 11);
        applyLanguageKeyboard();
        if (activeKeyboard == symbolsKeyboard || activeKeyboard == phoneKeyboard) {
            keyboardView.setKeyboard(activeKeyboard);
        }
        applyTheme();
        // closing() dismisses any popup or preview left over from the previous field.
        keyboardView.closing();
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // The batch edit makes the commit of the pending word and the new text land in the editor
        // as one edit.
        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitComposing(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // Drop the composing text when the cursor moves away from it
        if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0);
            updateSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public void swipeDown() {
        closeKeyboard();
    }

    @Override
    public void swipeLeft() {
        handleDelete();
    }

    @Override
    public void swipeRight() {
        // A right swipe takes the first editor completion, but only in completion mode.
        if (completionMode) {
            pickFirstSuggestion();
        }
    }

    @Override
    public void swipeUp() {
    }

    private boolean isLetter(int code) {
        return Character.isLetter(code);
    }

    /**
     * Casts the code to char and looks for it in the separator string; for example, 32 matches
     * only if that string contains a space.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    public void pickFirstSuggestion() {
        pickSuggestion(0);
    }

    public void pickSuggestion(int index) {
        // In completion mode the editor's own completion is committed and the strip is cleared.
        // Otherwise, with a word pending, the buffer is replaced by the chosen suggestion plus a
        // space and committed. An index must lie inside suggestions. With an empty buffer outside
        // completion mode, nothing happens.
        if (completionMode && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidateView != null) {
                candidateView.clear();
            }
            updateShiftState(getCurrentInputEditorInfo());
        } else if (composingText.length() > 0) {
            composingText.setLength(index);
            composingText = new StringBuilder(suggestions.get(index) + " ");
            commitComposing(getCurrentInputConnection());
        }
    }

    private String getWordSeparators() {
        return wordSeparators;
    }

    public void saveInputLanguage(int key) {
        // apply() writes asynchronously, while currentLanguage changes at once, so the in-memory
        // value leads the stored one.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("INPUT_LANGUAGE", key);
        prefsEditor.apply();
        currentLanguage = key;
    }

    /**
     * Shrinks the pending word before touching editor text. "ab" becomes "a" and is re-shown as
     * composing. A single char is cleared by committing "", which replaces the composing region
     * with nothing. Only with an empty buffer is a real DEL key sent to the editor.
     */
    private void handleDelete() {
        int length = composingText.length();
        if (length > 1) {
            composingText.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateSuggestions();
        } else if (length > 0) {
            composingText.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            updateSuggestions();
        } else {
            sendKeyPress(KeyEvent.KEYCODE_DEL);
        }
        updateShiftState(getCurrentInputEditorInfo());
    }

    private void handleCharacter(int primaryCode, int[] keyCodes) {
        // Uppercase is applied only while the input view is visible and the view is shifted.
        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        // Letters typed with suggestions on also refresh shift and suggestions. Other characters
        // only grow the composing text, leaving the strip unchanged.
        if (isLetter(primaryCode) && suggestionsEnabled) {
            composingText.append((char) primaryCode);
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateShiftState(getCurrentInputEditorInfo());
            updateSuggestions();
        } else {
            composingText.append((char) primaryCode);
            getCurrentInputConnection().setComposingText(composingText, 1);
        }
    }

    private void closeKeyboard() {
        // Commits the pending word before hiding, so the text stays in the editor instead of being
        // lost with the view.
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    private void switchInputMethod() {
        // Passing true limits the switch to the current input method's subtypes.
        inputMethodManager.switchToNextInputMethod(getImeWindowToken(), true);
    }

    /**
     * Shift handling depends on the layout. Qwerty uses a shift flag plus caps lock: a first tap
     * shifts, and a second tap within 800 ms sets capsLocked while staying shifted. Symbols and
     * Pashto Latin swap to or from a separate shifted layout. Other layouts only get the icon
     * refresh.
     */
    private void toggleShift() {
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();
        if (qwertyKeyboard == current) {
            handleShiftTap();
            keyboardView.setShifted(capsLocked || !keyboardView.isShifted());
        } else if (current == symbolsKeyboard) {
            symbolsKeyboard.setShifted(true);
            switchKeyboard(symbolsShiftKeyboard);
            symbolsShiftKeyboard.setShifted(true);
        } else if (current == symbolsAfKeyboard) {
            symbolsKeyboard.setShifted(true);
            switchKeyboard(symbolsShiftAfKeyboard);
            symbolsShiftKeyboard.setShifted(true);
        } else if (current == symbolsShiftAfKeyboard) {
            symbolsShiftAfKeyboard.setShifted(false);
            switchKeyboard(symbolsAfKeyboard);
            symbolsAfKeyboard.setShifted(false);
        } else if (current == symbolsShiftKeyboard) {
            symbolsShiftKeyboard.setShifted(false);
            switchKeyboard(symbolsKeyboard);
            symbolsKeyboard.setShifted(false);
        } else if (pashtoLatinKeyboard == current) {
            switchKeyboard(pashtoLatinShiftKeyboard);
            // Pashto Latin has a separate shifted layout, and currentLocale tracks which of the
            // two is showing.
            currentLocale = "ps_latin_AF_Shift";
            pashtoLatinKeyboard.setShifted(false);
        } else if (pashtoLatinShiftKeyboard == current) {
            switchKeyboard(pashtoLatinKeyboard);
            currentLocale = "ps_latin_AF";
            pashtoLatinShiftKeyboard.setShifted(false);
        }
        updateCapsLockIcon();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateCapsLockIcon() {
        // Always inspects qwertyKeyboard's keys, whatever layout is showing. It stops at the first
        // shift key found.
        List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key k = keys.get(i);
            keyboardView.invalidateAllKeys();
            if (k.codes[0] == Keyboard.KEYCODE_SHIFT) {
                // Clearing the label lets the icon show; the icon is the "on" variant when the
                // view is shifted or capsLocked is set.
                k.label = null;
                if (keyboardView.isShifted() || capsLocked) {
                    k.icon = getResources().getDrawable(R.drawable.ic_keyboard_capslock_on_24dp);
                } else {
                    k.icon = getResources().getDrawable(R.drawable.ic_keyboard_capslock_24dp);
                }
                break;
            }
        }
    }

    private void commitComposing(InputConnection ic) {
        // Does nothing on an empty buffer. After committing, the buffer is cleared, so
        // updateSuggestions empties the strip.
        if (composingText.length() > 0) {
            ic.commitText(composingText, 1);
            composingText.setLength(0);
            updateSuggestions();
        }
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to dp for the ad size: 1080 px at density 2.75 gives (int)392.7, which
        // is 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void handleShiftTap() {
        long now = getCurrentTime();
        // A second tap within 800 ms of the first toggles caps lock. For example, taps at 1000 and
        // 1500 toggle it, since 1000 + 800 > 1500; taps at 1000 and 1900 do not.
        if (lastShiftTapTime + 800 > now) {
            capsLocked = !capsLocked;
            lastShiftTapTime = 0;
        } else {
            lastShiftTapTime = now;
        }
    }

    private void updateShiftState(EditorInfo attr) {
        // Applies only while qwerty is showing. getCursorCapsMode reports nonzero where the field
        // asks for capitals, such as the start of a sentence, and capsLocked keeps the view
        // shifted regardless.
        if (attr != null && keyboardView != null && qwertyKeyboard == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            keyboardView.setShifted(capsLocked || caps != 0);
            updateCapsLockIcon();
        }
    }

    private LanguageKeyboard selectKeyboardForLocale() {
        // Reads the current subtype's locale and, besides returning the matching layout,
        // overwrites activeKeyboard and currentLocale as a side effect.
        String locale = inputMethodManager.getCurrentInputMethodSubtype().getLocale();
        switch (locale) {
            case "ps_AF":
                currentLocale = "ps_AF";
                activeKeyboard = pashtoKeyboard;
                break;
            case "fa_AF":
                currentLocale = "fa_AF";
                activeKeyboard = farsiKeyboard;
                break;
            case "ps_latin_AF":
                currentLocale = "ps_latin_AF";
                activeKeyboard = pashtoLatinKeyboard;
                break;
            default:
                currentLocale = "en_US";
                activeKeyboard = qwertyKeyboard;
        }
        return activeKeyboard;
    }

    private boolean handlePhysicalKey(int keyCode, KeyEvent event) {
        // Meta keys are folded into metaState on key down, used to resolve the character, and then
        // reduced so that one-shot modifiers wear off after this key.
        metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
        metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
        InputConnection ic = getCurrentInputConnection();
        if (c != 0 && ic != null) {
            // A set COMBINING_ACCENT bit marks a dead key; masking keeps just the accent
            // character, which is then fed to onKey like any other char.
            if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
            }
            if (composingText.length() > 0) {
                // If the last buffered char is an accent that combines with this key, getDeadChar
                // returns the composed letter; the accent is then removed from the buffer and
                // replaced by that letter.
                char accent = composingText.charAt(composingText.length() - 1);
                int composed = KeyEvent.getDeadChar(accent, c);
                if (composed != 0) {
                    c = composed;
                    composingText.setLength(composingText.length() - 1);
                }
            }
            // Any key that yields a character is consumed here and routed through onKey, the same
            // path as on-screen taps.
            onKey(c, null);
            return true;
        }
        return false;
    }

    /**
     * Runs the lookup off the main thread; onPostExecute then stores the results in suggestions
     * and shows them on the main thread. setLanguageMode must be called before execute, because
     * doInBackground reads language.
     */
    @SuppressLint("StaticFieldLeak")
    private class SuggestionTask
            extends AsyncTask<String, Void, ArrayList<String>> {
        private String language;

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return wordSuggester.getSuggestions(params[0], this.language);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            suggestions = result;
            showSuggestions(result, true, true);
        }

        void setLanguageMode(LanguageKeyboard keyboard) {
            // qwerty maps to "english" and pashtoLatinKeyboard to "pashto". Every other layout,
            // including the shifted Pashto Latin one, maps to "farsi".
            if (keyboard == qwertyKeyboard) {
                this.language = "english";
            } else if (keyboard == pashtoLatinKeyboard) {
                this.language = "pashto";
            } else {
                this.language = "farsi";
            }
        }
    }

    private void updateSuggestions() {
        // Does nothing in completion mode or when suggestions are off. An empty buffer clears the
        // strip.
        if (!completionMode && suggestionsEnabled)
            if (composingText.length() > 0) {
                SuggestionTask task = new SuggestionTask();
                // Seeds the list with the typed word, so index 0 refers to it until the task's
                // results replace the list.
                suggestions = new ArrayList<>();
                suggestions.add(composingText.toString());
                task.setLanguageMode(activeKeyboard);
                task.execute(composingText.toString());
            } else {
                showSuggestions(null, false, false);
            }
    }

    public void showSuggestions(List<String> list, boolean completions, boolean typedWordValid) {
        // Shows the candidates view when there is something to list or the extract view is up.
        // Nothing here hides it; that happens in onFinishInput.
        if ((list != null && list.size() > 0) || isExtractViewShown())
            setCandidatesViewShown(true);
        if (this.candidateView != null) {
            this.candidateView.setSuggestions(list, completions, typedWordValid);
        }
    }

    private EmojiPopup emojiPopup = null;

    public void showInterstitialAd() {
        // Shows the ad only after a load succeeded; otherwise it just logs.
        if (interstitialAd != null) {
            interstitialAd.show((Activity) context);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    EmojiPopup keyboardPopup;

    @SuppressLint("InflateParams")
    public void showEmojiPopup() {
        // Builds a new popup on each press, anchored at the bottom of the keyboard's root view and
        // sized to the current keyboard height.
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) return;
        View popUpView = layoutInflater.inflate(R.layout.emoji_listview_layout, null);
        emojiPopup = new EmojiPopup(popUpView, SoftKeyboard.this);
        // Set up emojiPopup
        emojiPopup.setup();
        // Set size
        emojiPopup.setSize(WindowManager.LayoutParams.MATCH_PARENT, keyboardView.getKeyboard().getHeight());
        emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
        // Register dismiss listener
        emojiPopup.setDismissListener(new EmojiPopup.DismissListener() {
            @Override
            public void onDismiss() {
                // Dismisses the popup only if it is still showing.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
            }

            @Override
            public void onHeightChanged(int height) {

            }
        });
        // Register emojiPopup EmojiClick listener
        emojiPopup.setEmojiListener(new EmojiPanel.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(Emoji e) {
                // The emoji is appended to the buffer and committed straight away, so any pending
                // word is committed together with it.
                composingText.append(e.getText());
                commitComposing(getCurrentInputConnection());
            }
        });
        emojiPopup.setBackspaceListener(new EmojiPopup.BackspaceListener() {
            @Override
            public void onBackspace(View v) {
                // Backspace in the popup goes through handleDelete, so it shrinks a pending word
                // before deleting editor text.
                handleDelete();
            }
        });
    }

    public void loadInterstitialAd() {
        // The result arrives only through the callback; until onAdLoaded runs, showInterstitialAd
        // finds no ad.
        interstitialAdRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(
                this, getString(R.string.interstitial_unitID), interstitialAdRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ContentValues", loadAdError.toString());
                        interstitialAd = null;
                    }
                });
    }

    public void clearSuggestions() {
        // Empties the list in place; the strip keeps whatever it last displayed.
        if (suggestions != null)
            suggestions.clear();
    }

    public IBinder getImeWindowToken() {
        // Returns null before the input window exists; otherwise it returns the window's token,
        // which switchInputMethod and switchKeyboard pass to the InputMethodManager.
        Dialog dialog = getWindow();
        if (dialog == null) return null;
        Window window = dialog.getWindow();
        return window == null ? null : window.getAttributes().token;
    }
}
