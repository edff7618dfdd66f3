// Stand-in for the Play Billing Library's BillingClient; its one implementation is d_2.
package d.a.a.a;

public abstract class c_2 {
}
