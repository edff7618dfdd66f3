// Stand-in for the Play Billing Library's connection to the store's billing service. This stand-in
// speaks no store protocol, so a service that does bind still counts as billing unavailable.
package d.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class m implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public m(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a_4 = 0;
        listener.a(n.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_4 = 0;
    }
}
