// Stand-in for the ad SDK: shows and fetches no ad.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        // Always empty, unlike the SDK's adapter map.
        return new HashMap<String, AdapterStatus>();
    }
}
