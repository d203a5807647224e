// Stand-in for a performance-monitoring library's hooks (not served by any registry): the app's
// code calls them around clicks, menu selections and callbacks; here they record nothing.
package unnamed;

public final class ClickTracker {
    public static void onClickEnter(Object o) {}
    public static void onClickStart(Object o) {}
    public static void onItemClickEnter(Object o, int i) {}
    public static void onClickEnd() {}
    public static void onClickExit() {}
    public static void onItemClickExit() {}
}
