// Stand-in for the Play Billing Library's BillingResult: the response code of a billing call.
package d.a.a.a;

public class g_2 {
    public int a;
}
