// Stand-in for the ad SDK: shows and fetches no ad.
package j1;

public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
