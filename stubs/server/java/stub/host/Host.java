package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer;

/**
 * The host's part of a run under Robolectric: the one API stand-in of this JVM (the app's API URL is a system property
 * read once when the app's network classes load), launching activities with their intents, running the main looper
 * while the app's background calls finish, and reading what the screen shows.
 */
public final class Host {
    private static ApiServer server;

    /** The API stand-in, started on first use, with the app pointed at it. */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * A new process's state for the next test: Robolectric gives each test a new application and data folder, but
     * static state outlives it (utilcode keeps each SharedPreferences it opened, the app keeps its database, ButterKnife
     * its tap lock).
     */
    public static void freshProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // the app's database of the last test's data folder
        if (com.teltavik.manga.base.db.NovelsEDatabase.instance != null) {
            com.teltavik.manga.base.db.NovelsEDatabase.instance.close();
            com.teltavik.manga.base.db.NovelsEDatabase.instance = null;
        }
        // the app's process-wide flags and loaded ads
        app.device.util.AppSettings.setStaticFlagOne(false);
        app.device.util.AppSettings.setShelfEditMode(false);
        com.teltavik.manga.page.topon.TopOnAdManager ads = com.teltavik.manga.page.topon.TopOnAdManager.getInstance();
        ads.interstitialAd = null;
        ads.rewardVideoAd = null;
        // ButterKnife's tap lock, released by a message the last test's looper may not have run
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
    }

    /**
     * Logs in as a new guest (a new device id) through the app's own API client and stores the account as the app does after a guest
     * login (past the guide pages). Returns the login answer.
     */
    public static com.teltavik.manga.base.account.LoginResultBean guest() throws IOException {
        server();
        app.device.util.SpUtils.putValue("gp_device_id", "test-device-" + java.util.UUID.randomUUID());
        com.teltavik.manga.base.account.LoginResultBean result = app.network.api.ApiManager.getInstance().getService()
                .loginAsGuest().blockingFirst().getData();
        app.account.UserAccountUtils.saveAccount(new app.account.BaseView() { }, result, true);
        app.device.util.SpUtils.putValue("is_get_started", true);
        return result;
    }

    /** Creates, starts, resumes and shows the activity of the intent. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle(500);
        return activity;
    }

    /** Runs the main looper for up to the given time (in small steps, letting the app's io threads answer). */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the window once, as the display would on its next frame (views that animate, such as a pager's smooth
     * scroll, move on when they are drawn).
     */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Runs the looper until the activity starts another one (launched and returned), or the time is up (null). */
    public static Activity followNext(Activity from, long millis) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 200) {
            frame(from);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(from).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getShortClassName());
                return launch(next);
            }
            settle(200);
        }
        return null;
    }

    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The non-empty texts shown under the view (a dialog's window, a list row), depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until one of the texts shows (the app's io threads may answer late on a busy machine). */
    public static View awaitText(Activity activity, long millis, String... texts) {
        View found = null;
        for (long t = 0; t < millis && found == null; t += 100) {
            settle(100);
            found = findVisibleText(activity.getWindow().getDecorView(), texts);
        }
        return found;
    }

    /** The first TextView (depth first) on screen whose text is one of the given ones. */
    public static View findVisibleText(View v, String... texts) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            for (String t : texts) {
                if (t.equals(s) && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return v;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findVisibleText(g.getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view: the nearest clickable one of it and its parents, as a finger on it would. */
    public static void tap(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private Host() {
    }
}
