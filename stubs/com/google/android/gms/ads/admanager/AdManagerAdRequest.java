// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    /**
     * Takes no settings.
     */
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
