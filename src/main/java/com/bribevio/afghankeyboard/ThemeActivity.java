/*
 * Lets the user pick one of 25 keyboard themes by tapping image buttons, storing the choice as an
 * index 0–24 under "theme_key" in the default shared preferences, and shows ads around that
 * choice. onCreate builds the full-screen view, wires each button to onClick and highlights the
 * stored theme through updateThemeButtons, while ad loading waits for MobileAds initialization.
 * Each tap writes the new index, shows a progress bar, and 450 ms later refreshes the highlights
 * and calls updateAdCounter. That method shows the interstitial whenever a stored counter cycling
 * 0, 1, 2 reaches 2. loadInterstitialAd fills the shared interstitial field and starts a new load
 * each time an ad is shown.
 */
package com.bribevio.afghankeyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

/**
 * Acts as the click listener for all theme buttons at once, so onClick has to tell them apart by
 * view id.
 */
public class ThemeActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Filled in onCreate; the native ad callback looks up the same five views by id on its own
     * rather than reading these fields.
     */
    TemplateView templateView1;
    TemplateView templateView2;
    TemplateView templateView3;
    TemplateView templateView;
    TemplateView templateView4;
    private ProgressBar progressBar;
    /**
     * Null until a load succeeds, and reset to null when that same ad is dismissed;
     * showInterstitialAd checks it before showing.
     */
    private AdManagerInterstitialAd interstitialAd;

    private static final String logTag = "NativeAdActivity".getClass().getSimpleName();

    ImageButton theme1Button, theme2Button, theme3Button, theme4Button, theme5Button, theme6Button, theme7Button, theme8Button, theme9Button, theme10Button,
            theme11Button, theme12Button, theme13Button, theme14Button, theme15Button, theme16Button, theme17Button, theme18Button, theme19Button, theme20Button,
            theme21Button, theme22Button, theme23Button, theme24Button, theme25Button;


    AdLoader adLoader;

    SharedPreferences preferences;
    /**
     * Serves as the loop counter in updateThemeButtons.
     */
    int buttonIndex;
    /**
     * Index 0–24 read from "theme_key", 0 when nothing is stored, compared against button
     * positions when highlighting.
     */
    int selectedTheme;
    /**
     * Holds the counter last computed in updateAdCounter; between taps the value lives in the
     * activity-private preferences.
     */
    int counter;
    /**
     * Position i here must match the index onClick stores for that button, e.g. theme3 sits at
     * position 2 and stores 2, so the highlight lands on the tapped button.
     */
    int[] themeButtonIds = {R.id.theme1_imageButton,R.id.theme2_imageButton,
            R.id.theme3_imageButton,R.id.theme4_imageButton,R.id.theme5_imageButton,
            R.id.theme6_imageButton,R.id.theme7_imageButton,R.id.theme8_imageButton,
            R.id.theme9_imageButton,R.id.theme10_imageButton,R.id.theme11_imageButton,
            R.id.theme12_imageButton,R.id.theme13_imageButton,R.id.theme14_imageButton,
            R.id.theme15_imageButton,R.id.theme16_imageButton,R.id.theme17_imageButton,
            R.id.theme18_imageButton,R.id.theme19_imageButton,R.id.theme20_imageButton,
            R.id.theme21_imageButton,R.id.theme22_imageButton,R.id.theme23_imageButton,
            R.id.theme24_imageButton,R.id.theme25_imageButton};
    /**
     * Sized from themeButtonIds so that every index used in updateThemeButtons is in range.
     */
    ImageButton[] themeButtons = new ImageButton[themeButtonIds.length];
    /**
     * Default for the counter when none is stored yet, then overwritten with the value read back
     * to decide whether to show an ad.
     */
    int adShowCount=0;

    /**
     * Rebuilt on every call to loadInterstitialAd.
     */
    AdManagerAdRequest adRequest;

    /**
     * Requests one native ad and, when it arrives, puts that same ad into all five template views
     * on a white background. Only the success path is handled here, so a failed load is not
     * retried.
     */
    private void loadNativeAd(){


        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.white));

        String yourAdUnitId = getString(R.string.native_unitID);

        // The views are looked up inside the callback, which runs after onCreate has called
        // setContentView, so the template ids resolve against the inflated layout.
        adLoader = new AdLoader.Builder(this, yourAdUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template1 = ThemeActivity.this.findViewById(R.id.my_template);
                        TemplateView template2 = ThemeActivity.this.findViewById(R.id.my_template1);
                        TemplateView template3 = ThemeActivity.this.findViewById(R.id.my_template2);
                        TemplateView template4 = ThemeActivity.this.findViewById(R.id.my_template3);
                        TemplateView template5 = ThemeActivity.this.findViewById(R.id.my_template4);
                        template1.setStyles(styles);
                        template2.setStyles(styles);
                        template3.setStyles(styles);
                        template4.setStyles(styles);
                        template5.setStyles(styles);

                        template1.setNativeAd(unifiedNativeAd);
                        template2.setNativeAd(unifiedNativeAd);
                        template3.setNativeAd(unifiedNativeAd);
                        template4.setNativeAd(unifiedNativeAd);
                        template5.setNativeAd(unifiedNativeAd);

                    }
                })
                .build();

        // A plain AdRequest, unlike the Ad Manager request used for the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);

    }


    /**
     * Loads an interstitial into the field asynchronously and shows nothing itself. The callbacks
     * chain: each time an ad is shown this method runs again, so a fresh ad loads while the
     * current one is on screen.
     */
    public void loadInterstitialAd() {
        adRequest = new AdManagerAdRequest.Builder().build();

// Load an ad.
        AdManagerInterstitialAd.load(ThemeActivity.this, getString(R.string.interstitial_unitID) , adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the field keeps whatever it held, possibly null, and no
                        // further load is scheduled from here.
                        Log.i(logTag, loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");

                        // The callback is attached per ad so that dismissal can compare the field
                        // against this exact object.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Clearing the field after the callback that logs
                                        // "dismissed" means showInterstitialAd never reuses this
                                        // object. A replacement loaded while it was shown stays.
                                        if (interstitialAd == ad) {
                                            interstitialAd = null;
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("TAG", "The ad was shown.");
                                        // Starts the next load while this ad is visible, so a
                                        // later showInterstitialAd can find one ready.
                                        loadInterstitialAd();
                                    }
                                });
                    }
                });
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0, so the first theme counts as selected when nothing has been chosen yet.
        selectedTheme = preferences.getInt("theme_key", 0);

        templateView = findViewById(R.id.my_template);
        templateView1  = this.findViewById(R.id.my_template1);
        templateView3  = this.findViewById(R.id.my_template3);
        templateView2  = this.findViewById(R.id.my_template2);
        templateView4 = this.findViewById(R.id.my_template4);

        // Both ad loads start only inside the completion callback, so no ad request is made before
        // initialization finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap =
                        initializationStatus.getAdapterStatusMap();
                // Only logs each adapter's description and latency; nothing below depends on the
                // status.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status =
                            statusMap.get(adapterClass);
                    Log.d(
                            "MyApp",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass,
                                    status.getDescription(),
                                    status.getLatency()));
                }


                // The native and interstitial loads run independently and neither waits for the
                // other.
                loadNativeAd();
                loadInterstitialAd();
            }
        });

        theme1Button = findViewById(R.id.theme1_imageButton);
        theme2Button = findViewById(R.id.theme2_imageButton);
        theme3Button = findViewById(R.id.theme3_imageButton);
        theme4Button = findViewById(R.id.theme4_imageButton);
        theme5Button = findViewById(R.id.theme5_imageButton);
        theme6Button = findViewById(R.id.theme6_imageButton);
        theme7Button = findViewById(R.id.theme7_imageButton);
        theme8Button = findViewById(R.id.theme8_imageButton);
        theme9Button = findViewById(R.id.theme9_imageButton);
        theme10Button = findViewById(R.id.theme10_imageButton);

        theme11Button = findViewById(R.id.theme11_imageButton);
        theme12Button = findViewById(R.id.theme12_imageButton);
        theme13Button = findViewById(R.id.theme13_imageButton);
        theme14Button = findViewById(R.id.theme14_imageButton);
        theme15Button = findViewById(R.id.theme15_imageButton);
        theme16Button = findViewById(R.id.theme16_imageButton);
        theme17Button = findViewById(R.id.theme17_imageButton);
        theme18Button = findViewById(R.id.theme18_imageButton);
        theme19Button = findViewById(R.id.theme19_imageButton);
        theme20Button = findViewById(R.id.theme20_imageButton);

        theme21Button = findViewById(R.id.theme21_imageButton);
        theme22Button = findViewById(R.id.theme22_imageButton);
        theme23Button = findViewById(R.id.theme23_imageButton);
        theme24Button = findViewById(R.id.theme24_imageButton);
        theme25Button = findViewById(R.id.theme25_imageButton);



        // All buttons share this activity as listener; onClick maps the view id to a theme index.
        theme1Button.setOnClickListener(this);
        theme2Button.setOnClickListener(this);
        theme3Button.setOnClickListener(this);
        theme4Button.setOnClickListener(this);
        theme5Button.setOnClickListener(this);
        theme6Button.setOnClickListener(this);
        theme7Button.setOnClickListener(this);
        theme8Button.setOnClickListener(this);
        theme9Button.setOnClickListener(this);
        theme10Button.setOnClickListener(this);

        theme11Button.setOnClickListener(this);
        theme11Button.setOnClickListener(this);
        theme12Button.setOnClickListener(this);
        theme13Button.setOnClickListener(this);
        theme14Button.setOnClickListener(this);
        theme15Button.setOnClickListener(this);
        theme16Button.setOnClickListener(this);
        theme17Button.setOnClickListener(this);
        theme18Button.setOnClickListener(this);
        theme19Button.setOnClickListener(this);

        theme20Button.setOnClickListener(this);
        theme21Button.setOnClickListener(this);
        theme22Button.setOnClickListener(this);
        theme23Button.setOnClickListener(this);
        theme24Button.setOnClickListener(this);
        theme25Button.setOnClickListener(this);


        // Hidden until a tap, then shown by onClick for the 450 ms delay.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key", 0);
        // Marks the stored theme so the screen opens with the current choice highlighted.
        updateThemeButtons();




    }







    // Cycles a stored counter through 0..2 and shows the interstitial when it reaches 2.
    public void updateAdCounter(){
        // getPreferences is the activity's own private file, separate from the default preferences
        // that hold "theme_key".
        SharedPreferences.Editor editor=getPreferences(MODE_PRIVATE).edit();
        // With nothing stored yet the default is adShowCount, which is 0 on a fresh activity.
        counter = getPreferences(MODE_PRIVATE).getInt("count_key", adShowCount);
        // The stored count cycles 0→1→2→0; from a fresh start taps yield 1, 2 (ad), 0, 1, 2 (ad),
        // so after the first two an ad comes on every third selection.
        if (counter<2)
        {
            counter= counter +1;
        }
        else{
            counter=0;
        }
        // Written alongside count_key, but only count_key is read back in this class.
        editor.putInt("count_value", counter).apply();
        getPreferences(MODE_PRIVATE).edit().putInt("count_key", counter).apply();

        // apply updates the in-memory preferences at once, so this read already sees the new
        // counter even though the disk write is asynchronous.
        adShowCount=getPreferences(MODE_PRIVATE).getInt("count_key", adShowCount);
        if (adShowCount==2){
            // If no interstitial is loaded yet, this turn passes without an ad and the counter
            // still goes to 0 on the next tap.
            showInterstitialAd();
        }
    }
    /**
     * Refills the array from the layout, painting the selected button green and every other one
     * white. A stored index outside 0–24 matches no position, so then no button is highlighted.
     */
    public void updateThemeButtons(){
        for (buttonIndex = 0; buttonIndex< themeButtonIds.length; buttonIndex++){
            themeButtons[buttonIndex] = findViewById(themeButtonIds[buttonIndex]);
            if (buttonIndex == selectedTheme){
                themeButtons[buttonIndex].setBackgroundResource(R.color.gnt_green);
            }
            else {
                themeButtons[buttonIndex].setBackgroundResource(R.color.white);
            }
        }
    }


    /**
     * When no ad is ready it only logs and does not start a load itself; reloading comes from
     * loadInterstitialAd and its shown callback.
     */
    public void showInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.show(ThemeActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

    /**
     * Stores the tapped button's index under "theme_key", then after 450 ms refreshes highlights,
     * advances the ad counter and confirms with a toast. A view id missing from the switch stores
     * nothing, yet the rest still runs with the previously stored theme.
     */
    @SuppressLint({"ResourceAsColor", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (v.getId()){
            case R.id.theme1_imageButton:
                editor.putInt("theme_key", 0).apply();
                break;
            case R.id.theme2_imageButton:
                editor.putInt("theme_key", 1).apply();
                break;
            case R.id.theme3_imageButton:
                editor.putInt("theme_key", 2).apply();
                break;
            case R.id.theme4_imageButton:
                editor.putInt("theme_key", 3).apply();
                break;
            case R.id.theme5_imageButton:
                editor.putInt("theme_key", 4).apply();
                break;
            case R.id.theme6_imageButton:
                editor.putInt("theme_key", 5).apply();
                break;
            case R.id.theme7_imageButton:
                editor.putInt("theme_key", 6).apply();
                break;
            case R.id.theme8_imageButton:
                editor.putInt("theme_key", 7).apply();
                break;
            case R.id.theme9_imageButton:
                editor.putInt("theme_key", 8).apply();
                break;
            case R.id.theme10_imageButton:
                editor.putInt("theme_key", 9).apply();
                break;

            case R.id.theme11_imageButton:
                editor.putInt("theme_key", 10).apply();
                break;
            case R.id.theme12_imageButton:
                editor.putInt("theme_key", 11).apply();
                break;
            case R.id.theme13_imageButton:
                editor.putInt("theme_key", 12).apply();
                break;
            case R.id.theme14_imageButton:
                editor.putInt("theme_key", 13).apply();
                break;
            case R.id.theme15_imageButton:
                editor.putInt("theme_key", 14).apply();
                break;
            case R.id.theme16_imageButton:
                editor.putInt("theme_key", 15).apply();
                break;
            case R.id.theme17_imageButton:
                editor.putInt("theme_key", 16).apply();
                break;
            case R.id.theme18_imageButton:
                editor.putInt("theme_key", 17).apply();
                break;
            case R.id.theme19_imageButton:
                editor.putInt("theme_key", 18).apply();
                break;
            case R.id.theme20_imageButton:
                editor.putInt("theme_key", 19).apply();
                break;

            case R.id.theme21_imageButton:
                editor.putInt("theme_key", 20).apply();
                break;
            case R.id.theme22_imageButton:
                editor.putInt("theme_key", 21).apply();
                break;
            case R.id.theme23_imageButton:
                editor.putInt("theme_key", 22).apply();
                break;
            case R.id.theme24_imageButton:
                editor.putInt("theme_key", 23).apply();
                break;
            case R.id.theme25_imageButton:
                editor.putInt("theme_key", 24).apply();
                break;


        }

        // Reads back the value just applied; apply updates memory immediately, so selectedTheme
        // already holds the new index when the delayed refresh runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key", 0);
        progressBar.setVisibility(View.VISIBLE);

        // A Handler built without a looper binds to the current thread, the main thread for a
        // click, so the runnable may update views.
        final Handler handler = new Handler();
        // Rapid taps each post their own runnable, so every tap advances the ad counter
        // separately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                updateThemeButtons();
                updateAdCounter();
                Toast.makeText(getApplicationContext(), "Theme is Successfully " +
                                "selected",
                        Toast.LENGTH_SHORT).show();
            }
        }, 450);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item behaves like the back button; any other item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
