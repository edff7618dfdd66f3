// Stand-in for Google Play services' LifecycleDelegate (dynamic): what a map fragment creates.
package d.b.b.a.e;

public interface c_2 {
}
