// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public String getDescription() {
        return "";
    }

    /**
     * Always zero, unlike the SDK's measured latency.
     */
    public int getLatency() {
        return 0;
    }
}
