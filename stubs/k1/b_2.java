// Stand-in for the ad SDK: shows and fetches no ad.
package k1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j1.k_2;

public class b_2 {
    private k_2 contentCallback;

    public static void f(Context context, String adUnitId, a_2 request, final c_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new b_2());
            }
        });
    }

    public void c(k_2 callback) {
        this.contentCallback = callback;
    }

    /** Reports the ad shown, then dismissed on the main loop's next turn, as a user closes it. */
    public void e(Activity activity) {
        final k_2 callback = contentCallback;
        if (callback != null) {
            callback.e();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.b();
                }
            });
        }
    }
}
