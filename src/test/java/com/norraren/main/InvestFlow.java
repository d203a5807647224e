package com.norraren.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norraren.main.view.activity.iinvest.InvHome;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Rule;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Investment tests: the member demo01 (its login steps already done) goes from Home's investment card to InvHome. */
public abstract class InvestFlow {
    @Rule public AppDriver app = new AppDriver();

    JSONObject member() {
        return app.server.member("demo01");
    }

    /** Logs in, opens InvHome from Home's investment card and waits for its services; category = a kept assessment. */
    InvHome home(String category) throws Exception {
        member().put("tacPending", false).put("termsPending", false);
        if (category != null) member().put("assessment", new JSONObject().put("category", category).put("lipperRiskClassification", "Moderate"));
        app.login("demo01", "Demo@1234");
        app.homeCards();
        app.click(app.item(R.id.rv_home, "Your unit trusts").findViewById(R.id.tv_details));
        InvHome home = open();
        app.settle("investment home", () -> home.isAllowToClick);
        return home;
    }

    /** app.next() with the lifecycle of the screen below: paused and stopped while the new one shows. */
    <T extends Activity> T open() {
        ActivityController<?> below = app.stack.peek();
        below.pause();
        T started = app.next();
        below.stop();
        return started;
    }

    /** app.back(), then the screen below comes back to the front (restart, start, resume) as on a device. */
    Activity close() {
        app.back();
        app.stack.peek().restart().resume();
        app.settle();
        return app.current();
    }

    static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the text on screen (dialog first) as a person does: on it or its nearest clickable parent. */
    void tap(String text) {
        app.settle(text, () -> find(root(), text) != null);
        View v = find(root(), text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v instanceof CompoundButton) v.performClick(); // ticks it; a listener may watch the change only
        else app.click(v);
        app.settle();
    }

    View root() {
        Dialog d = AppDriver.dialog();
        return (d != null ? d.getWindow() : app.current().getWindow()).getDecorView();
    }

    /** Picks an entry of the spinner inside the card with this id from its drop-down. */
    void pick(int card, String text) {
        app.click(app.view(card).findViewById(R.id.spinner));
        app.clickMenuItem(text);
    }

    /** On the signing page: follows its link as the page's browser does, then leaves with the back key. */
    String sign() throws Exception {
        String html = shadowOf((WebView) app.view(R.id.webView)).getLastLoadDataWithBaseURL().data;
        String done = new String(new URL(html.replaceAll("(?s).*href='([^']*)'.*", "$1")).openStream().readAllBytes(), "UTF-8");
        app.pressBack();
        close();
        return done;
    }
}
