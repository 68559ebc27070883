package com.teltavik.manga.page.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import stub.api.Store;
import stub.host.Host;

/** What the account tests do on the app's screens: open the login panel, type, tap, follow, read tips and toasts. */
final class AccountScreens {

    /** The welcome screen's login panel as the app opens it (WelcomeActivity.start(ctx, type)). */
    static Activity loginPanel(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.teltavik.manga.page.welcome.WelcomeActivity.class);
        intent.putExtra("login_start_type", type);
        return Host.launch(intent);
    }

    /** The app started from the launcher, as the device starts it. */
    static Activity launcher() throws Exception {
        return Host.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Forgets the activities started so far (screens opened in the background by an earlier screen). */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Taps the view and follows the activity it opens. */
    static Activity tapTo(Activity from, int id) throws Exception {
        return tapTo(from, from.findViewById(id));
    }

    /** Taps the view (of the activity's window or of a dialog over it) and follows the activity it opens. */
    static Activity tapTo(Activity from, View view) throws Exception {
        forgetStarted();
        tap(view);
        return follow(from);
    }

    /** The activity the screen opens next (waiting for the app's calls to the server), launched. */
    static Activity follow(Activity from) throws Exception {
        Activity next = await(() -> {
            try {
                return Host.followNext(from, 500);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        return next;
    }

    /** The text of the view once it shows one (the answers of the server come on the app's io threads). */
    static String shown(Activity a, int id) {
        return await(() -> text(a, id));
    }

    /** Runs the main looper until the value is there (not null, empty or false), for up to 15 s. */
    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T v = value.get();
        while (System.currentTimeMillis() < end && (v == null || "".equals(v) || Boolean.FALSE.equals(v))) {
            Host.settle(100);
            v = value.get();
        }
        return v;
    }

    /** A tap as a finger does it; the screens drop a second tap on the same view within half a second. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        Host.tap(view);
        Host.settle(300);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Makes the device have the app of the package (Play Store, Facebook). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A registered e-mail account on the API stand-in. */
    static String account(String password) throws Exception {
        String email = "reader" + System.nanoTime() + "@example.com";
        Store.User user = Host.server().store.newUser("Tester");
        user.email = email;
        user.password = password;
        return email;
    }

    private AccountScreens() {
    }
}
