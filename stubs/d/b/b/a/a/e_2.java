// Stand-in for the ad network's AdRequest and its builder.
package d.b.b.a.a;

public class e_2 {

    public e_2(a builder) {
    }

    public static class a {
        public final b a = new b();
    }

    public static class b {
        /** request agent */
        public String k;
    }
}
