// Stand-in for the ad network's internal interstitial delegate: it never gets an ad manager.
package d.b.b.a.g.a;

public class cm2 {
    public hk2 e;
}
