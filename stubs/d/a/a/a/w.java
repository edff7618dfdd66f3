// Stand-in for the Play Billing Library's timeout of a SKU details query: reports the timeout.
package d.a.a.a;

public class w implements Runnable {
    private final j listener;

    public w(j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(n.m, null);
    }
}
