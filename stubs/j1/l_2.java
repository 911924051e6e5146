// Stand-in for the ad SDK: shows and fetches no ad.
package j1;

public class l_2 {
    private final String message;

    public l_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
