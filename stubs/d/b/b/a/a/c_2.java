// Stand-in for the ad network's AdListener: the ad events, none of which ever fires here.
package d.b.b.a.a;

public abstract class c_2 {
    public void w() {
    }

    public void g() {
    }

    public void x() {
    }

    public void A() {
    }

    public void m() {
    }
}
