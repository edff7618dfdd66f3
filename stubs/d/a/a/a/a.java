// Stand-in for the Play Billing Library's AcknowledgePurchaseParams: the purchase token to acknowledge.
package d.a.a.a;

public class a {
    public String a;
}
