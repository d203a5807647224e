// Stand-in for a performance-monitoring library's hooks (not served by any registry): the app's
// code calls them around clicks, menu selections and callbacks; here they record nothing.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class TraceHelper {
    public static void begin(Object o) {}
    public static void beginClick(Object o) {}
    public static void beginClickTrace(Object o) {}
    public static void beginEventSection(Object o) {}
    public static void beginItemTrace(Object o) {}
    public static void beginMenuItem(Object o) {}
    public static void beginMenuTrace(Object o) {}
    public static void beginTrace(Object o) {}
    public static void beginViewClick(Object o) {}
    public static void clickStart(Object o) {}
    public static void enter(Object o) {}
    public static void enterClick(Object o) {}
    public static void enterMenu(Object o) {}
    public static void enterMenuItem(Object o) {}
    public static void enterOnClick(Object o) {}
    public static void enterOnOptionsItemSelected(Object o) {}
    public static void enterOptionsItem(Object o) {}
    public static void onClickEnter(Object o) {}
    public static void onClickStart(Object o) {}
    public static void onMenuItemEnter(Object o) {}
    public static void onMenuItemSelectedEnter(Object o) {}
    public static void onMenuItemStart(Object o) {}
    public static void onOptionsItemSelectedEnter(Object o) {}
    public static void onOptionsItemStart(Object o) {}
    public static void start(Object o) {}
    public static void trace(Object o) {}
    public static void trackClick(Object o) {}
    public static void enterItemSelected(Object o, int i) {}
    public static void onItemClickEnter(Object o, int i) {}
    public static void onItemSelectedEnter(Object o, int i) {}
    public static void clickStop() {}
    public static void end() {}
    public static void endClick() {}
    public static void endClickTrace() {}
    public static void endEventSection() {}
    public static void endItemTrace() {}
    public static void endMenuItem() {}
    public static void endMenuTrace() {}
    public static void endTrace() {}
    public static void endViewClick() {}
    public static void enterCallback() {}
    public static void exit() {}
    public static void exitCallback() {}
    public static void exitClick() {}
    public static void exitItemSelected() {}
    public static void exitMenu() {}
    public static void exitMenuItem() {}
    public static void exitOnClick() {}
    public static void exitOnOptionsItemSelected() {}
    public static void exitOptionsItem() {}
    public static void onClickEnd() {}
    public static void onClickExit() {}
    public static void onItemClickExit() {}
    public static void onItemSelectedExit() {}
    public static void onMenuItemEnd() {}
    public static void onMenuItemExit() {}
    public static void onMenuItemSelectedExit() {}
    public static void onOptionsItemEnd() {}
    public static void onOptionsItemSelectedExit() {}
    public static void stop() {}
    public static void trackClickEnd() {}

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
