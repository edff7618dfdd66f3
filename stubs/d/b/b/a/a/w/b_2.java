// Stand-in for the ad network's InitializationStatus.
package d.b.b.a.a.w;

public class b_2 {
}
