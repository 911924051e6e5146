// Stand-in for the ad SDK: shows and fetches no ad.
package p1;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public Map<String, a_2> a() {
        return new HashMap<String, a_2>();
    }
}
