// Stand-in for the Play Billing Library's one-SKU entry of a SKU details query.
package d.a.a.a;

public class o {
    public final String a;

    public o(String sku) {
        this.a = sku;
    }
}
