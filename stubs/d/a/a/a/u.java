// Stand-in for the Play Billing Library's SKU details query. There is no store service to ask, so
// it reports the service as disconnected and no SKU list.
package d.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class u implements Callable<Void> {
    private final j listener;

    public u(d_2 client, String skuType, List<o> skus, j listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(n.l, null);
        return null;
    }
}
