// Stand-in for the Play Billing Library's BillingClientStateListener: told how billing setup ended.
package d.a.a.a;

public interface e_2 {
    void a(g_2 result);
}
