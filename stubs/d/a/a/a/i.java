// Stand-in for the Play Billing Library's SkuDetailsParams: the SKU type and the SKUs to look up.
package d.a.a.a;

import java.util.List;

public class i {
    public String a;
    public List<String> b;
}
