// Stand-in for a performance-monitoring library's hooks (not served by any registry): the app's
// code calls them around clicks, menu selections and callbacks; here they record nothing.
package unnamed;

public final class ClickTracer {
    public static void enter(Object o) {}
    public static void onClickEnter(Object o) {}
    public static void onClickStart(Object o) {}
    public static void onMenuItemClickEnter(Object o) {}
    public static void onMenuItemStart(Object o) {}
    public static void startClick(Object o) {}
    public static void startSelect(Object o) {}
    public static void traceMenuStart(Object o) {}
    public static void onItemClickStart(Object o, int i) {}
    public static void recordClick(Object o, int i) {}
    public static void endClick() {}
    public static void exit() {}
    public static void onClickEnd() {}
    public static void onClickExit() {}
    public static void onItemClickEnd() {}
    public static void onMenuItemClickExit() {}
    public static void onMenuItemEnd() {}
    public static void stopClick() {}
    public static void stopSelect() {}
    public static void traceMenuEnd() {}
}
