// Stand-in for the ad SDK: shows and fetches no ad.
package k1;

import j1.l_2;

public abstract class c_2 {
    public void a(l_2 error) {
    }

    public void b(b_2 ad) {
    }
}
