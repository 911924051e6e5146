// Stand-in for the ad SDK: shows and fetches no ad.
package j1;

public class l_2 {
    public String c() {
        return "The ad failed to load.";
    }
}
