// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends TextView {
    public AdManagerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
        setTextColor(0xFF333333);
        setPadding(8, 8, 8, 8);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing, so the fixed grey label stays; the SDK would load a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
