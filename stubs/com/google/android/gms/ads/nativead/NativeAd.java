// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads.nativead;

/**
 * Carries none of the SDK's ad assets.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
