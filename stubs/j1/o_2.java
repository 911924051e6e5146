// Stand-in for the ad SDK: shows and fetches no ad.
package j1;

import android.content.Context;

public class o_2 {
    public static void a(Context context, p1.c_2 listener) {
        listener.a(new p1.b_2());
    }
}
