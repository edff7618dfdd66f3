// Stand-in for the Play Billing Library's acknowledge request. There is no store service to ask,
// so it reports the service as disconnected.
package d.a.a.a;

import java.util.concurrent.Callable;

public class s implements Callable<Void> {
    private final b_2 listener;

    public s(d_2 client, a params, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(n.l);
        return null;
    }
}
