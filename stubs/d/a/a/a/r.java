// Stand-in for the Play Billing Library's timeout of an acknowledge request: reports the timeout.
package d.a.a.a;

public class r implements Runnable {
    private final b_2 listener;

    public r(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(n.m);
    }
}
