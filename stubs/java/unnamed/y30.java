// Stand-in for a performance-monitoring library's hooks (not served by any registry): the app's
// code calls them around clicks, menu selections and callbacks; here they record nothing.
package unnamed;

public final class y30 {
    public static void g(Object o) {}
    public static void p(Object o) {}
    public static void l(Object o, int i) {}
    public static void h() {}
    public static void m() {}
    public static void q() {}
}
