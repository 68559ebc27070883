package com.teltavik.manga.page.novel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.novel.widget.BookTextView;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.device.util.SignUtils;
import app.device.util.SpUtils;
import app.network.api.ApiManager;
import app.novel.reader.settings.BookSettings;
import e.t.a.e.j.page.ReaderStyle;
import e.t.a.e.j.page.TextLine;
import stub.api.Store;
import stub.host.Host;

/**
 * The reader tests' setup and look-ups: a started app's state (a guest, the config's sign key, the account's
 * balances), activities opened with the intents the app builds, taps on the page as a finger would, and what the
 * pages show.
 */
final class ReaderHost {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The state the app has on its main screen: a guest, the config's chapter sign key. Returns the server's user. */
    static Store.User startedGuest() throws Exception {
        // a device creates the manifest's content providers as the process starts, Robolectric only on first use:
        // OkDownload takes the application context from its provider
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.teltavik.manga.com.liulishuo.okdownload").close();
        // a device has free space for the app's files (Robolectric reports none; OkDownload checks before writing)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        ShadowToast.reset();
        // the reader's singletons of a new process read the (fresh) settings
        BookSettings settings = BookSettings.getInstance();
        ReaderStyle.getInstance().setTextSize(settings.getTextSize());
        ReaderStyle.getInstance().setLineSpacingRatio(settings.getSpacingRatio());
        ReaderStyle.getInstance().setContentTypeface(settings.getTextFont());
        ReaderStyle.getInstance().applyStyle(settings.getPageStyleOrNight(settings.isNightMode()));
        ChapterUnlockView.useBonusUnlock = Boolean.TRUE;
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        Host.guest();
        ConfigBean config = ApiManager.getInstance().getService().init().blockingFirst().getData();
        // as WelcomeActivity stores it
        SpUtils.putValue("config_sign", SignUtils.decrypt(config.getConfig().getSign(), "YOUR_SIGN_KEY"));
        return user();
    }

    /** The server's record of the logged-in user. */
    static Store.User user() throws Exception {
        return Host.server().store.userByToken(SpUtils.getString("user_token", ""));
    }

    /** The user's balance on the server (as the test's fixture), then the account reloaded as the main screen does. */
    static void balance(int coin, int bonus, int freePass) throws Exception {
        Store.User u = user();
        synchronized (Host.server().store) {
            u.coin = coin;
            u.bonus = bonus;
            u.freePass = freePass;
        }
        refreshAccount();
    }

    /** Reloads the account as the main screen does (SpUtils.saveAccount of account/profile). */
    static void refreshAccount() {
        AccountBean account = ApiManager.getInstance().getService().getAccount().blockingFirst().getData();
        SpUtils.saveAccount(account);
    }

    /** Opens the reader with the intent ReadBookActivity.start builds, and waits for the first chapter. */
    static ReadBookActivity openReader(int bookId, int chapter) throws Exception {
        ReadBookActivity.start(RuntimeEnvironment.getApplication(), bookId, chapter);
        ReadBookActivity activity = (ReadBookActivity) launchNext();
        awaitPages(activity);
        return activity;
    }

    /** Launches the activity the app started last (from the application or any activity), or null. */
    static Activity launchNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : launch(next);
    }

    /** Creates, starts, resumes and shows the intent's activity; it is destroyed after the test. */
    static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible()
                .windowFocusChanged(true);
        OPENED.add(controller);
        Host.settle(500);
        return controller.get();
    }

    /** The activity goes to the background, as when another screen opens over it (paused, stopped). */
    static void cover(Activity a) {
        controllerOf(a).pause().stop();
        Host.settle(300);
    }

    /** The activity comes back to the front (restarted, started, resumed). */
    static void uncover(Activity a) {
        controllerOf(a).restart().resume();
        Host.settle(300);
    }

    private static ActivityController<?> controllerOf(Activity a) {
        for (ActivityController<?> c : OPENED) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalStateException("not opened here: " + a);
    }

    /** The intent an activity started (null when none), without launching it. */
    static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Pauses, stops and destroys the activities the test opened (as leaving them would). */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        OPENED.clear();
    }

    /** Runs the looper until the reader shows pages and hides its loading view (or 10 s pass). */
    static void awaitPages(ReadBookActivity a) {
        for (int i = 0; i < 50 && (a.chapterAdapter.getItemCount() == 0 || a.emptyErrorView.getVisibility() == View.VISIBLE); i++) {
            Host.settle(200);
        }
        Host.settle(300);
    }

    /** The lines of text the reader draws on the pages now on screen, in order. */
    static List<String> pageLines(Activity a) {
        List<String> out = new ArrayList<>();
        collectLines(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectLines(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof BookTextView && ((BookTextView) v).textContent != null) {
            for (TextLine line : ((BookTextView) v).textContent.getLines()) {
                out.add(line.getText());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLines(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Dismisses the first-time guide as a user would (a tap on it) and taps the page's centre for the menus. */
    static void openMenus(ReadBookActivity a) {
        if (a.mBookGuideView.getVisibility() == View.VISIBLE) {
            long t = SystemClock.uptimeMillis();
            MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0);
            a.mBookGuideView.onTouchEvent(up);
            up.recycle();
        }
        tapPage(a, 0.5f, 0.5f);
        Host.settle(800);
    }

    /** Lets animations run: draws frames while the looper runs (a drawer opening, a smooth page turn). */
    static void frames(Activity a, int count) {
        for (int i = 0; i < count; i++) {
            Host.frame(a);
            Host.settle(100);
        }
    }

    /** The texts a view (a dialog's window, say) shows. */
    static List<String> texts(View root) {
        return Host.texts(root);
    }

    /** The first shown TextView under root with exactly this text (a dialog's, say), or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's text on screen as one string. */
    static String pageText(Activity a) {
        return String.join("\n", pageLines(a));
    }

    /** A tap of a finger on the reader's page at the given fractions of its width and height. */
    static void tapPage(ReadBookActivity a, float fx, float fy) {
        View page = a.mPageView;
        float x = page.getWidth() * fx;
        float y = page.getHeight() * fy;
        long down = SystemClock.uptimeMillis();
        MotionEvent e1 = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent e2 = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        page.dispatchTouchEvent(e1);
        page.dispatchTouchEvent(e2);
        e1.recycle();
        e2.recycle();
        Host.settle(300);
    }

    /** A finger scrolling the vertical page list by one screen (forward) or back. */
    static void scrollPage(ReadBookActivity a, boolean forward) {
        a.mPageView.scrollBy(0, forward ? a.mPageView.getHeight() : -a.mPageView.getHeight());
        Host.settle(1500);
    }

    /** A quick finger stroke over the page, up (toward the next page) or down. */
    static void flingPage(ReadBookActivity a, boolean up) {
        View page = a.mPageView;
        float x = page.getWidth() / 2f;
        float from = page.getHeight() * (up ? 0.7f : 0.3f);
        float to = page.getHeight() * (up ? 0.3f : 0.7f);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + 10 * i, action, x, from + (to - from) * Math.min(i, 4) / 4, 0);
            page.dispatchTouchEvent(e);
            e.recycle();
        }
        frames(a, 20);
    }

    /** Taps the first view on screen showing one of the texts; fails when there is none. */
    static void tapText(Activity a, String... texts) {
        View v = Host.findVisibleText(a.getWindow().getDecorView(), texts);
        if (v == null) {
            throw new AssertionError("no " + String.join("/", texts) + " on screen: " + Host.visibleTexts(a));
        }
        tap(v);
    }

    /**
     * Taps the view and waits as a user between two taps would: the app's debounced buttons take taps again after
     * a second (a wait cut short would leave them refusing taps in the next test, as their flag is static).
     */
    static void tap(View v) {
        Host.tap(v);
        Host.settle(1100);
    }

    /** The text of the latest toast (the app's toasts are a text view inside the toast). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() instanceof TextView) {
            return ((TextView) t.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private ReaderHost() {
    }
}
