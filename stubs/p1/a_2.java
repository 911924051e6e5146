// Stand-in for the ad SDK: shows and fetches no ad.
package p1;

public class a_2 {
    public String a() {
        return "";
    }

    public int b() {
        return 0;
    }
}
