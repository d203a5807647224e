package com.norraren.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.LoginProfile;
import com.norraren.main.model.SessionStorage;
import com.norraren.main.utils.common.SessionMainActivity;
import com.norraren.main.view.activity.BiometricPermissionActivity;
import com.norraren.main.view.activity.LoginWorkflow;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.NewLogin;
import com.norraren.main.view.activity.NotificationPermission;
import com.norraren.main.view.activity.TacVerification;
import com.norraren.main.view.activity.TermsAndConditions;
import com.scottyab.rootbeer.RootBeer;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;
import stubserver.ApiServerRule;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.KeyStoreHelper;

/**
 * Drives the app as a person does, against the API stand-in: {@code @Rule public AppDriver app = new AppDriver();}
 * (a fresh stand-in per test).
 */
public class AppDriver extends ApiServerRule {
    /** The test machine is no rooted phone (RootBeer finds the host's su): set for all tests in robolectric.properties. */
    @Implements(RootBeer.class)
    public static class NoRoot {
        @Implementation public boolean isRooted() { return false; }
    }

    /** Started activities, the current one on top. */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The post-login steps login() passed, by class simple name, ending with MainActivity. */
    public final List<String> steps = new ArrayList<>();

    /** Request codes of the started activities (absent: started without one). */
    final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        super.before();
        // a fresh install: Robolectric keeps the app's statics between tests
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(LoginProfile.class));
        newProcess();
    }

    /** What a new process of the app starts with (the statics the app keeps in memory only). */
    static void newProcess() {
        LoginProfile.loginProfile = null;
        NewLogin.alert = null;
        SessionMainActivity.isDialogShowing = false;
        AppSessionManager.sessionTimer = null;
        AppState.clearSession();
        AppState.dialogShown = AppState.updating = LoginWorkflow.showFingerprintScreen = LoginWorkflow.showNotificationScreen = false;
        KeyStoreHelper.cachedEntry = null;
        try { // FileProvider keeps the folders it found first, and each test has its own storage folders
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app's launcher NewLogin (the Application has run) and lets its first requests answer. */
    public NewLogin start() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return launch(new Intent(RuntimeEnvironment.getApplication(), NewLogin.class));
    }

    /**
     * Closes the app and starts it again in a "new process": statics as new, the Application attached again
     * (it reads the saved settings), then NewLogin. Saved data (preferences, Realm, keys) stays.
     */
    public NewLogin restart() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        newProcess();
        AppSessionManager.language = 0;
        new ApplicationController().attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        return start();
    }

    /**
     * Builds and shows the activity an intent names (setup: create, start, resume), as current. With
     * FLAG_ACTIVITY_CLEAR_TOP an open activity of that class and those above it are closed first.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> type.isInstance(c.get()))) {
                while (!type.isInstance(stack.peek().get())) stack.pop().pause().stop().destroy();
                stack.pop().pause().stop().destroy();
            }
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** A device with an enrolled finger and a secure lock screen. */
    public static void enrolledFinger() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /** Lets pending answers arrive: a few rounds of sleep + idle of the main looper. */
    public static void settle() {
        for (int i = 0; i < 10; i++) idle();
    }

    /** Polls (sleep + idle, about 10 s at most) until the condition holds; fails naming what was awaited. */
    public void settle(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            idle();
        }
        fail("timed out waiting for " + what + "; screen: " + current().getClass().getSimpleName() + "\n" + screen());
    }

    static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and shows it (it becomes current). */
    public <T extends Activity> T next() {
        settle("a started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
        T activity = launch(started.intent);
        shadowOf(activity).setIsTaskRoot(false); // started from a screen of the app's task (MessageDetail's back reads it)
        if (started.requestCode >= 0) requestCodes.put(activity, started.requestCode);
        return activity;
    }

    /** The back key on the current activity. */
    public void pressBack() {
        current().onBackPressed();
        settle();
    }

    /** Waits until the current activity finishes, then hands its result to the one below, which becomes current. */
    public Activity back() {
        Activity done = current();
        settle(done.getClass().getSimpleName() + " to finish", done::isFinishing);
        ActivityController<? extends Activity> finished = stack.pop();
        Activity below = current();
        if (requestCodes.remove(done) != null) {
            shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        finished.pause().stop().destroy();
        settle();
        return below;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = current().findViewById(id);
        if (view == null) fail("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        return (T) view;
    }

    public void click(int id) {
        click(view(id));
    }

    public void click(View view) {
        if (!view.performClick()) fail("nothing happens on a click of " + view + "\n" + screen());
        settle();
    }

    /** Clicks an item of the current activity's options menu (e.g. the toolbar's bell). */
    public void clickMenu(int id) {
        if (!shadowOf(current()).clickMenuItem(id)) fail("nothing happens on menu item " + id);
        settle();
    }

    public void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE ...) of the alert dialog on screen. */
    public void clickDialog(int which) {
        settle("a dialog", () -> dialog() instanceof AlertDialog);
        click(((AlertDialog) dialog()).getButton(which));
    }

    /** Visible texts of the dialog on screen, else of the current activity, one a line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        texts((dialog() != null ? dialog().getWindow() : current().getWindow()).getDecorView(), out);
        return out.toString();
    }

    public boolean shows(String text) {
        return screen().contains(text);
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * On Home: scrolls the cards down as a person does until the last page has come (Robolectric draws no frames,
     * so the scroll is reported to the window's scroll listeners as a frame would; HomeFragment then fetches the
     * next page when its loading row is on screen). Stops at a dialog (e.g. a page's error).
     */
    public void homeCards() {
        SessionStorage home = AppSessionManager.getSessionStorage();
        for (int i = 0; i < 8 && !home.homeEndOfFile && dialog() == null; i++) {
            view(R.id.scroll).scrollTo(0, 100000);
            ReflectionHelpers.callInstanceMethod(current().getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
            settle("a Home page", () -> !home.fetchingHomeData || dialog() != null);
        }
    }

    /** The item view of the list (RecyclerView, ListView ...) with this id on screen that shows the text. */
    public View item(int listId, String text) {
        ViewGroup list = view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        fail("no item " + text + " in " + textOf(list));
        return null;
    }

    /** Clicks the item with this text in the popup menu on screen (a ListPopupWindow, e.g. a card's "more" menu). */
    public void clickMenuItem(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup == null || !popup.isShowing() ? null : findList(popup.getContentView());
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                shadowOf(list).performItemClick(i);
                settle();
                return;
            }
        }
        fail("no menu item " + text);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    /** On NewLogin: user id, Continue, the secure image and phrase show; password, Login, confirm. */
    public void enterLogin(String userId, String password) {
        if (stack.isEmpty()) start();
        type(R.id.editTextUserId, userId);
        click(R.id.buttonLogin);
        settle("the secure phrase", () -> this.<TextView>view(R.id.textViewPhase).getText().length() > 0);
        type(R.id.editTextPassword, password);
        click(R.id.buttonLogin);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Logs in from NewLogin and passes the pending steps the stand-in reports (one-time code read from the
     * stand-in, terms agreed, biometric declined, notification permission refused) to Home showing the name.
     */
    public MainActivity login(String userId, String password) {
        enterLogin(userId, password);
        while (true) {
            settle("the next step after login", () -> dialog() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            if (dialog() != null) {
                if (!(current() instanceof NewLogin)) fail(screen());
                clickDialog(AlertDialog.BUTTON_POSITIVE); // the terms notice before the steps
                continue;
            }
            Activity step = next();
            steps.add(step.getClass().getSimpleName());
            if (step instanceof MainActivity) {
                String name = server.member(userId).optString("name");
                settle("Home with the name " + name, () -> shows(name));
                return (MainActivity) step;
            } else if (step instanceof TacVerification) {
                settle("the one-time code", () -> !server.member(userId).optString("tac").isEmpty()
                        && view(R.id.progressBar).getVisibility() != View.VISIBLE);
                type(R.id.et_tac, server.member(userId).optString("tac"));
                click(R.id.btnContinue);
            } else if (step instanceof TermsAndConditions) {
                click(R.id.buttonAgree);
                clickDialog(AlertDialog.BUTTON_POSITIVE);
            } else if (step instanceof BiometricPermissionActivity) {
                click(R.id.btnSkip);
            } else if (step instanceof NotificationPermission) {
                step.onRequestPermissionsResult(117, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        new int[]{PackageManager.PERMISSION_DENIED});
            } else {
                fail("unexpected step " + step);
            }
            while (!step.isFinishing()) { // a notice (e.g. "verified") before the step closes
                settle("the step to close or show a notice", () -> step.isFinishing() || dialog() != null);
                if (dialog() != null) clickDialog(AlertDialog.BUTTON_POSITIVE);
            }
            back();
        }
    }
}
