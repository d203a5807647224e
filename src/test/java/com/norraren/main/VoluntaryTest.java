/*
 * Follows a voluntary contribution from Home's account card: the amount form and its limits, the
 * bank list, the FPX payment page in a WebView, the bank's answer, the status screen with its
 * receipt, and the history. form() opens the form. pay() chooses an amount tab, slides, picks a
 * bank and lands on the payment page. bankAnswers() then passes the bank's reply to the page's
 * JavaScript interface, which brings up VolContTranxStatus. payment() reads the first payment the
 * server recorded for member02, so the stored status codes can be compared with the screen; get()
 * and viewed() fetch the documents the app hands to viewer apps.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ncorti.slidetoact.SlideToActView;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.VolContJavascriptInterface;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.voluntarycontribution.VolCont;
import com.norraren.main.view.activity.voluntarycontribution.VolContBanks;
import com.norraren.main.view.activity.voluntarycontribution.VolContHistory;
import com.norraren.main.view.activity.voluntarycontribution.VolContTranxStatus;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Voluntary contribution from Home's account card: amount, bank, payment page, status, receipt, history. */
@RunWith(RobolectricTestRunner.class)
public class VoluntaryTest {
    @Rule public AppDriver app = new AppDriver();

    /** Logs member02 in and opens the contribution form from the account card's "add" button. */
    void form() {
        app.login("member02", "Member@2025");
        app.homeCards();
        app.click(R.id.btn_addVolContribution);
        app.<VolCont>next();
        // The bottom layout shows only once the limits have loaded.
        app.settle("the limits", () -> app.view(R.id.bottomLayout).isShown());
    }

    /** Drags the slider from its start to its end as a finger does. */
    void slide() {
        // Idles first so the slider is laid out and its width and height are known.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SlideToActView s = app.view(R.id.slider);
        long t = SystemClock.uptimeMillis();
        // Half the height serves as both the touch's vertical position and its starting x, so the
        // press lands on the thumb at the left end.
        float y = s.getHeight() / 2f;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        // Ten moves each advance a tenth of the width: for a slider 500 wide and 100 high, x goes
        // 100, 150 and on to 550.
        for (int i = 1; i <= 10; i++) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, y + i * s.getWidth() / 10f, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, s.getWidth(), y, 0));
        // Three seconds let the slider's completion run and the next screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.settle();
    }

    /** Chooses the preset amount tab, slides, picks the bank and submits: the FPX page opens. */
    LazyWebViewActivity pay(int tab, String bank) {
        app.click(app.<View>view(tab).findViewById(R.id.button));
        slide();
        app.<VolContBanks>next();
        app.settle("the banks", () -> app.shows(bank));
        app.click(app.item(R.id.rvBankList, "Gamma Bank (offline)")); // an offline bank can't be chosen
        // Submit stays disabled after tapping the offline bank, which shows it was not selected.
        assertFalse(app.view(R.id.submitButton).isEnabled());
        app.click(app.item(R.id.rvBankList, bank));
        app.click(R.id.submitButton);
        return app.next();
    }

    /** The bank page (stand-in) the FPX page's link opens; its script hands its result to window.Android. */
    VolContTranxStatus bankAnswers(String link) throws Exception {
        // Searches the HTML the page was last loaded with for an href ending in the given query
        // text, such as ok=1.
        Matcher href = Pattern.compile("href='([^']*" + link + ")'").matcher(shadowOf((WebView) app.view(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertTrue(href.find());
        // Fetches that page and captures the argument of its acknowledgement call.
        Matcher js = Pattern.compile("acknowledgement\\('(.*)'\\)").matcher(get(href.group(1)));
        assertTrue(js.find());
        Object android = shadowOf((WebView) app.view(R.id.webView)).getJavascriptInterface("Android");
        ((VolContJavascriptInterface) android).acknowledgement(js.group(1).replace("\\'", "'").replace("\\\\", "\\"));
        return app.next();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    JSONObject payment() {
        return app.server.member("member02").optJSONArray("payments").optJSONObject(0);
    }

    /** An intent the screen handed to another app (e.g. a PDF viewer). */
    Intent viewed() {
        // Waits until the application has started some activity. The activity's own record of the
        // start-for-result is then dropped, so the application's next started intent is the viewer
        // one.
        app.settle("an intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(app.current()).getNextStartedActivityForResult();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void paidContributionShowsItsStatusReceiptAndHistory() throws Exception {
        form();
        pay(R.id.tabOne, "Beta Bank"); // RM100
        // Before the bank answers, the server holds the payment with status F0001, the amount and
        // the bank name.
        assertEquals("F0001 100.00 Beta Bank", payment().optString("txnStatusCode") + " " + payment().optString("txnAmt") + " " + payment().optString("bankName"));

        bankAnswers("ok=1");
        String order = payment().optString("sellerRefNo");
        // The bank's successful answer changes the stored status to F0000.
        assertEquals("F0000", payment().optString("txnStatusCode"));
        assertTrue(app.screen(), app.shows("Payment successful") && app.shows(order) && app.shows("RM100"));
        app.click(R.id.receiptButton);
        Intent receipt = viewed();
        assertEquals("application/pdf", receipt.getType());
        String pdf = get(receipt.getDataString());
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Order: " + order) && pdf.contains("Amount: RM100.00"));

        // Close returns to MainActivity, and the history is reached again through the form's
        // status text.
        app.click(R.id.closeButton);
        app.<MainActivity>next();
        app.homeCards();
        app.click(R.id.btn_addVolContribution);
        app.<VolCont>next();
        app.settle("the form", () -> app.view(R.id.statusText).isShown());
        app.click(R.id.statusText);
        app.<VolContHistory>next();
        app.settle("the history", () -> app.shows(order));
        assertTrue(app.screen(), app.shows("RM100.00\n") && app.shows("Successful\nBeta Bank"));
        app.click(app.item(R.id.rv_tranxHistory, order).findViewById(R.id.iv_historyDownload));
        assertTrue(get(viewed().getDataString()).contains("Order: " + order));
    }

    @Test
    public void amountOutsideTheLimitsIsRefused() {
        form(); // minimum RM50, available balance RM100,000
        // 49 is below the minimum and 100001 above the balance, so only those two keep the slider
        // locked; only the amount above the balance shows the yearly limit note.
        String[] amounts = {"49", "100001", "50", "100000"};
        for (int i = 0; i < 4; i++) {
            app.type(R.id.amountInput, amounts[i]);
            assertEquals(amounts[i], i < 2, app.<SlideToActView>view(R.id.slider).isLocked());
            assertEquals(amounts[i], i == 1, app.view(R.id.webViewOne).isShown()); // the yearly limit note
        }
        app.type(R.id.amountInput, "49");
        // Sliding while the slider is locked starts nothing, and the form stays in front.
        slide();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(app.current() instanceof VolCont);
    }

    @Test
    public void aPhotoForThePagesUploadGoesToTheCameraAsTheProvidersUri() throws Exception {
        form();
        pay(R.id.tabOne, "Beta Bank");
        // Points public storage at external storage and creates the Pictures directory, so there
        // is a place for the photo file.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE, so the file chooser
        // includes a capture intent among its initial intents.
        shadowOf(app.current().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.current().getPackageManager()).addIntentFilterForActivity(camera, capture);
        WebView page = app.view(R.id.webView);
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output URI must carry the app's provider authority rather than a plain file
        // path.
        assertEquals("com.norraren.main.provider", photo.getAuthority());
    }

    @Test
    public void cancelledPaymentShowsFailureWithoutReceipt() throws Exception {
        form();
        app.click(R.id.statusText);
        app.<VolContHistory>next();
        // Before any payment the history shows its empty message.
        app.settle("the empty history", () -> app.shows("You have not made a voluntary contribution yet."));
        app.pressBack();
        app.back();
        pay(R.id.tabTwo, "Alpha Bank");
        // The cancelling answer leads to the failure screen with no receipt, and the server stores
        // status F0002.
        bankAnswers("ok=0");
        assertTrue(app.screen(), app.shows("Payment unsuccessful") && app.shows("Payment cancelled"));
        assertFalse(app.view(R.id.receiptButton).isShown());
        assertEquals("F0002", payment().optString("txnStatusCode"));
    }
}
