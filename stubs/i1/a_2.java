// Stand-in for the ad SDK: shows and fetches no ad.
package i1;

import android.graphics.drawable.ColorDrawable;

public class a_2 {
    private final ColorDrawable background;

    a_2(ColorDrawable background) {
        this.background = background;
    }

    public ColorDrawable getBackground() {
        return background;
    }

    public static class a_3 {
        private ColorDrawable background;

        public a_3 b(ColorDrawable background) {
            this.background = background;
            return this;
        }

        public a_2 a() {
            return new a_2(background);
        }
    }
}
