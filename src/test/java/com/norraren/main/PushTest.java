/*
 * Exercises push-message handling with nobody logged in: the Firebase messaging service and the
 * Huawei push service are created directly with Robolectric and fed payloads. Their effects are
 * checked in the Realm message store, the badge count in the PREF_CONFIG preferences, the
 * notification manager shadow and the activities they start. clean() runs before each test and
 * empties the Message table, so unread counts start at zero. page() decodes the Base64 data loaded
 * into MessageDetail's WebView so a test can check the text it shows. The NewLogin test shows how
 * the launch extras decide between opening a message and starting nothing.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.norraren.main.fcm.HuaweiPushService;
import com.norraren.main.fcm.MyFirebaseMessagingService;
import com.norraren.main.model.Message;
import com.norraren.main.view.activity.MessageDetail;
import com.norraren.main.view.activity.NewLogin;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import unnamed.AppConfig;
import unnamed.AppInitializer;

/** Push messages arriving through Firebase and Huawei while nobody is logged in, and NewLogin's push launch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule public AppDriver app = new AppDriver();
    /**
     * The Robolectric application context, shared by the services, the preferences and the
     * notification manager.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        AppInitializer.deleteAll(Message.class);
    }

    /**
     * Builds an FCM data message carrying id, title, body and date plus plain title and body keys;
     * a numeric MsgID also becomes the notification id, as 41 does below.
     */
    static RemoteMessage push(String id, String title) {
        return new RemoteMessage.Builder("app@fcm").addData("MsgID", id).addData("MsgTitle", title)
                .addData("MsgBody", "About " + title).addData("MsgDate", "2025-03-01 10:00:00.00")
                .addData("title", title).addData("body", "About " + title).build();
    }

    static Message stored(String id) {
        // Looks up a stored message by id in the default Realm; findFirst gives null when there is
        // none.
        return Realm.getDefaultInstance().where(Message.class).equalTo("id", id).findFirst();
    }

    int badge() {
        // Returns -1 when no badge was ever written, so an unset badge can be told apart from a
        // stored 0.
        return ctx.getSharedPreferences("PREF_CONFIG", 0).getInt("badge", -1);
    }

    /** The page MessageDetail's WebView was given. */
    static String page(MessageDetail detail) {
        // The WebView is the first child of the rl_webview container; its last loaded data is
        // Base64, and flag 0 is Base64.DEFAULT.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.rl_webview)).getChildAt(0);
        return new String(Base64.decode(shadowOf(web).getLastLoadData().data, 0));
    }

    @Test
    public void fcmDataMessageIsStoredAndItsNotificationOpensTheMessage() {
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        fcm.onMessageReceived(push("41", "Dividend"));
        fcm.onMessageReceived(push("x", "Broken")); // an id that is no number: nothing stored or shown
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // Only the numeric-id message produced a notification, and it was posted under id 41.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(41);
        assertEquals("Dividend", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, Message.unreadMessageCount());
        assertEquals(1, badge());
        // The saved intent behind the notification's pending intent shows which screen a tap
        // opens.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageDetail.class.getName(), open.getComponent().getClassName());

        // Opening the message marks it read, resets the badge to 0 and removes the notification.
        MessageDetail detail = app.launch(open);
        assertTrue(page(detail).contains("About Dividend"));
        assertTrue(stored("41").isRead);
        assertEquals(0, badge());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void newTokenIsStoredAndBroadcast() {
        // A one-element array lets the anonymous receiver pass the token back to the test.
        String[] got = new String[1];
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctx);
        lbm.unregisterReceiver(null); // NewLogin registers a null receiver where Google Play services are missing
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got[0] = i.getStringExtra("token"); }
        }, new IntentFilter("registrationComplete"));
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok-7");
        // Local broadcasts are delivered on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The new token is kept in AppConfig under device_id and also broadcast to the receiver.
        assertEquals("tok-7", AppConfig.getString("device_id"));
        assertEquals("tok-7", got[0]);
    }

    @Test
    public void huaweiPayloadIsStoredAndItsLinkOpensTheMessage() {
        // The data extra carries the message as a JSON string. A second start with an unparsable
        // payload must store nothing, which leaves exactly one unread message.
        Intent in = new Intent(ctx, HuaweiPushService.class)
                .putExtra("data", "{\"MsgID\":\"52\",\"MsgTitle\":\"Hello\",\"MsgBody\":\"Hi\",\"MsgDate\":\"2025-03-02 09:00:00.00\"}");
        Robolectric.buildService(HuaweiPushService.class, in).create().startCommand(0, 1);
        Robolectric.buildService(HuaweiPushService.class, new Intent().putExtra("data", "not json")).create().startCommand(0, 2);
        assertEquals("Hello", stored("52").title);
        assertEquals(1, Message.unreadMessageCount());
        // a Huawei notification opens MessageDetail with the payload on its URI
        Intent open = new Intent(ctx, MessageDetail.class).setData(Uri.parse("app://msg?result=" + Uri.encode("{\"MsgID\":52}")));
        // Opening the message from the URI shows its body and marks it read, so the unread count
        // drops to 0.
        assertTrue(page(app.launch(open)).contains("Hi"));
        assertEquals(0, Message.unreadMessageCount());
    }

    @Test
    public void newLoginOpensThePushedMessage() {
        // Stores message 61 first, so NewLogin has something to open.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("61", "Seeded"));
        // Type NOTIFICATE with a MsgID makes NewLogin open MessageDetail, passing the id as the
        // int extra key.
        app.launch(new Intent(ctx, NewLogin.class).putExtra("MsgID", "61").putExtra("Type", "NOTIFICATE"));
        MessageDetail detail = app.next();
        assertEquals(61, detail.getIntent().getIntExtra("key", 0));
        assertTrue(page(detail).contains("Seeded"));

        // With any other Type, NewLogin starts no activity.
        NewLogin other = app.launch(new Intent(ctx, NewLogin.class).putExtra("MsgID", "61").putExtra("Type", "OTHER"));
        assertNull(shadowOf(other).getNextStartedActivity());

        // Huawei: the payload rides on the launch URI's "result"
        NewLogin login = app.launch(new Intent(ctx, NewLogin.class).putExtra("typ", 3).putExtra("MsgID", 61)
                .setData(Uri.parse("app://push?result=" + Uri.encode("{\"MsgID\":61}"))));
        Set<Integer> keys = new TreeSet<>(); // typ 3 opens one with "key" (absent: 0), the URI one with MsgID
        // Drains every activity NewLogin started; the TreeSet sorts and de-duplicates the keys, so
        // the string comparison does not depend on the start order.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) keys.add(next.getIntExtra("key", -1));
        assertEquals("[0, 61]", keys.toString());
    }
}
