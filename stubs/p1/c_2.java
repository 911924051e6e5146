// Stand-in for the ad SDK: shows and fetches no ad.
package p1;

public interface c_2 {
    void a(b_2 status);
}
