// Stand-in for the ad network's OnInitializationCompleteListener.
package d.b.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
