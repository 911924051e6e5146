// Stand-in for the ad SDK: shows and fetches no ad.
package k1;

public class a_2 {
    public static class a_3 {
        public a_2 c() {
            return new a_2();
        }
    }
}
