/*
 * Robolectric tests of the inbox and of pushed messages, plus list helpers that HelpTest also
 * imports. rows lays a RecyclerView out tall enough that every item is a child and reads one
 * TextView from each, and row, inbox and the tests index children in that same order. badge reads
 * the count from the bell's icon layer, and message reads the stub server's copy of a demo01
 * message so a test can check what reached the server. Stored messages are deleted before each
 * test.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.fcm.MyFirebaseMessagingService;
import com.norraren.main.model.Message;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.MessageActivity;
import com.norraren.main.view.activity.MessageDetail;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppInitializer;
import unnamed.CountDrawable;

/** The inbox behind MainActivity's bell: list, read, delete; pushed messages and the bell's badge. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @Rule public AppDriver app = new AppDriver();

    @Before
    public void clean() {
        AppInitializer.deleteAll(Message.class);
    }

    /** The rows a list shows (laid out tall enough for all), each as the text of its view tvId. */
    static List<String> rows(RecyclerView rv, int tvId) {
        for (int pass = 0; pass < 2; pass++) { // a frame's time for the list's posted updates and animations
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A width of 1080 and a height of 20000 make every item a laid-out child, so child
            // index i is row i of the list.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
        }
        List<String> out = new ArrayList<>();
        // Every child must hold a TextView with id tvId, or the cast or the call fails.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(tvId)).getText().toString());
        return out;
    }

    static View row(RecyclerView rv, int tvId, String text) {
        // indexOf gives the first match, so with repeated texts the first such row is returned; a
        // missing text fails the assertion.
        int i = rows(rv, tvId).indexOf(text);
        assertTrue(text + " not listed", i >= 0);
        return rv.getChildAt(i);
    }

    /** Each row's title, with "*" before it while its unread mark shows. */
    static String inbox(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (String t : rows(rv, R.id.tv_title))
            out.add((rv.getChildAt(out.size()).findViewById(R.id.tv_icon).getVisibility() == View.VISIBLE ? "*" : "") + t);
        return out.toString();
    }

    static String badge(MainActivity main) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The count is a layer of the bell's LayerDrawable, found by its layer id.
        CountDrawable count = (CountDrawable) ((LayerDrawable) menu.findItem(R.id.home_menu).getIcon()).findDrawableByLayerId(R.id.ic_group_count);
        // The count is read reflectively from the drawable's count field; the tests take an empty
        // string as no badge.
        return ReflectionHelpers.getField(count, "count");
    }

    JSONObject message(int key) {
        JSONArray all = app.server.member("demo01").optJSONArray("messages");
        for (int i = 0; i < all.length(); i++) if (all.optJSONObject(i).optInt("key") == key) return all.optJSONObject(i);
        // Null means the server no longer has that message, which is how the delete is checked.
        return null;
    }

    @Test
    public void inboxListsReadsAndDeletesMessages() throws Exception {
        MainActivity main = app.login("demo01", "Demo@1234");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.home_menu, 0);
        MessageActivity box = app.next();
        // the inbox tab while the server can't be reached: the error dialog's Try again fetches it
        int port = java.net.URI.create(app.server.url()).getPort();
        app.server.stop();
        // The inbox tab is opened while the server is stopped, so its fetch fails and shows the
        // error dialog.
        app.click(R.id.btnRight);
        app.settle("the error dialog", () -> AppDriver.dialog() != null);
        app.server.listen(port);
        // Try again fetches once more, now from the restarted server.
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        RecyclerView list = box.findViewById(R.id.rv_list);
        app.settle("the inbox", () -> rows(list, R.id.tv_title).size() == 3);
        // The "*" marks an unread message: the first and third are unread.
        assertEquals("[*Dividend credited, Update your contact details, *Scheduled maintenance]", inbox(list));

        // read one
        app.click(list.getChildAt(0).findViewById(R.id.ll_item));
        MessageDetail detail = app.next();
        assertTrue(PushTest.page(detail).contains("Your dividend for 2024 has been credited"));
        // Opening the message must mark it read on the server too, so the test waits for the
        // server's red flag.
        app.settle("read on the server", () -> message(101).optBoolean("red"));
        shadowOf(detail).clickMenuItem(android.R.id.home);
        app.back();
        // The list only shows the new read state once it is drawn again.
        app.click(R.id.btnLeft); // to the notifications tab and back: the inbox is drawn again
        app.click(R.id.btnRight);
        assertEquals("[Dividend credited, Update your contact details, *Scheduled maintenance]", inbox(list));

        // delete one from its long-press menu
        list.getChildAt(2).findViewById(R.id.ll_item).performLongClick();
        ListView menu = AppDriver.findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals("Remove", menu.getAdapter().getItem(0));
        shadowOf(menu).performItemClick(0);
        // The list drops the row at once, while the server delete is awaited after.
        assertEquals("[Dividend credited, Update your contact details]", inbox(list));
        app.settle("deleted on the server", () -> message(103) == null);
    }

    @Test
    public void pushWhileLoggedInOpensTheMessagesAndTheBellCountsUnread() throws Exception {
        MainActivity main = app.login("member02", "Member@2025");
        // An empty count before any push means the bell shows no badge.
        assertEquals("", badge(main));
        // The notification below is looked up under 71, the id passed in this push.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(PushTest.push("71", "Statement ready"));
        app.settle();
        assertEquals("1", badge(main));

        Notification n = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(71);
        // Launching the notification's saved intent is what a tap would open.
        MessageActivity box = app.launch(shadowOf(n.contentIntent).getSavedIntent());
        RecyclerView list = box.findViewById(R.id.rv_list);
        assertEquals("[*Statement ready]", inbox(list));
        MessageDetail detail = app.next(); // the notification's message opens at once
        assertTrue(PushTest.page(detail).contains("About Statement ready"));
        shadowOf(detail).clickMenuItem(android.R.id.home);
        app.back();
        assertEquals("[Statement ready]", inbox(list));
        // Reading the pushed message clears the bell's count.
        assertEquals("", badge(main));
    }
}
