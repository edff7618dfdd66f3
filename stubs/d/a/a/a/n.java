// Stand-in for the Play Billing Library's fixed billing results, with the library's response codes:
// 0 OK, -1 service disconnected, -2 feature not supported, -3 service timeout, 3 billing
// unavailable, 5 developer error, 6 error.
package d.a.a.a;

public class n {
    public static final g_2 b = result(-2);
    public static final g_2 c = result(3);
    public static final g_2 d = result(5);
    public static final g_2 e = result(5);
    public static final g_2 f = result(5);
    public static final g_2 g = result(-2);
    public static final g_2 h = result(-2);
    public static final g_2 i = result(5);
    public static final g_2 j = result(6);
    public static final g_2 k = result(0);
    public static final g_2 l = result(-1);
    public static final g_2 m = result(-3);
    public static final g_2 n = result(-2);
    public static final g_2 o = result(-2);

    private static g_2 result(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
