// Stand-in for the ad SDK: shows and fetches no ad.
package j1;

public abstract class k_2 {
    public void b() {
    }

    public void e() {
    }
}
