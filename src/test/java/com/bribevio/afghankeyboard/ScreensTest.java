/*
 * Drives ThemeActivity and MainActivity under Robolectric. The chosen theme is read from default
 * shared preferences and button highlights from their ColorDrawable backgrounds. Time is
 * controlled through the paused main looper: a theme pick shows the progress bar at once, and
 * moving the clock on 450 ms lets the delayed part finish. Log lines under the tag TAG are counted
 * to see how often the interstitial was shown.
 */
package com.bribevio.afghankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Background of the highlighted theme button; every other button is expected to be WHITE.
     */
    private static final int GREEN = 0xFF1B9E3E;
    private static final int WHITE = 0xFFFFFFFF;

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Throws ClassCastException if the view's background is not a plain ColorDrawable.
     */
    private static int color(ThemeActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static void pick(ThemeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // In these tests 450 ms of looper time is enough for the progress bar to hide and for the
        // highlight and toast to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    @Test
    public void opensWithTheStoredThemeHighlighted() {
        // Stored values are zero-based: 5 highlights the sixth button, theme6.
        prefs().edit().putInt("theme_key", 5).commit();
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        assertEquals(GREEN, color(activity, R.id.theme6_imageButton));
        assertEquals(WHITE, color(activity, R.id.theme1_imageButton));
    }

    @Test
    public void aPickIsStoredThenHighlightedWithAToast() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        activity.findViewById(R.id.theme25_imageButton).performClick();
        // Theme 25 is stored as 24, the same zero-based mapping.
        assertEquals(24, prefs().getInt("theme_key", 0));
        // Before the clock moves only the progress bar has changed; the highlight comes after the
        // delay.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(GREEN, color(activity, R.id.theme25_imageButton));
        assertEquals(WHITE, color(activity, R.id.theme1_imageButton));
        assertEquals("Theme is Successfully selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsFillTheTemplatesAndTheSecondAndFifthPicksShowTheInterstitial() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // Running the queued tasks lets the ad loads finish and fill the five templates.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.my_template, R.id.my_template1, R.id.my_template2, R.id.my_template3, R.id.my_template4}) {
            assertEquals(WHITE, color(activity, id));
        }
        pick(activity, R.id.theme2_imageButton);
        // The first pick shows no ad; the second one does.
        assertFalse(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
        pick(activity, R.id.theme3_imageButton);
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
        // The ad loaded while the first one was shown is there for the fifth pick.
        for (int id : new int[]{R.id.theme4_imageButton, R.id.theme5_imageButton, R.id.theme6_imageButton}) {
            pick(activity, id);
        }
        // Exactly two shows over five picks, at the second pick and the fifth.
        assertEquals(2, ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.equals("The ad was shown.")).count());
        // The home item is handled, returns true and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLauncherOpensMainActivityWhoseButtonOpensThemes() {
        // Asks the package manager which activity the launcher would start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.themes_button).performClick();
        assertEquals(ThemeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
