// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads;

public class LoadAdError {
    /**
     * Fixed text, unlike the SDK's per-error message.
     */
    public String getMessage() {
        return "The ad failed to load.";
    }
}
