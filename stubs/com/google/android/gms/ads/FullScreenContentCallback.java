// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's failed-to-show, impression and click callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
