package com.teltavik.manga.page.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.db.NovelsEDatabase;
import com.teltavik.manga.page.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.BaseView;
import app.account.UserAccountUtils;
import app.device.util.SpUtils;
import app.network.api.ApiManager;
import stub.api.Store;
import stub.host.Host;

/** Set-up and look-ups shared by the Me-tab tests (the app is driven through its own screens). */
final class MineTestSupport {

    /**
     * A fresh process's state the host does not reset: the app's Room database (a static field) and ButterKnife's
     * tap debouncing (a static flag that a test ending right after a tap leaves off).
     */
    static void freshState() throws Exception {
        if (NovelsEDatabase.instance != null) {
            NovelsEDatabase.instance.close();
            NovelsEDatabase.instance = null;
        }
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowToast.reset();
    }

    /** The text of the latest toast (the app shows its toasts as a text view inside the toast). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            List<String> shown = texts(t.getView());
            return shown.isEmpty() ? null : shown.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stand-in server's record of the logged-in user. */
    static Store.User user(LoginResultBean login) throws Exception {
        return Host.server().store.userByToken(login.getToken());
    }

    /** Registers a new e-mail account through the app's API client and stores it as the app does after registering. */
    static LoginResultBean emailUser() throws Exception {
        Host.server();
        SpUtils.putValue("gp_device_id", "test-device-" + System.nanoTime());
        JsonObject body = new JsonObject();
        body.addProperty("emailCode", "");
        body.addProperty("email", "reader" + System.nanoTime() + "@example.com");
        body.addProperty("password", "secret123");
        LoginResultBean result = ApiManager.getInstance().getService().registerByEmail(body).blockingFirst().getData();
        UserAccountUtils.saveAccount(new BaseView() { }, result, false);
        SpUtils.putValue("is_get_started", true);
        return result;
    }

    /** Signs in through the OAuth endpoint (an account without e-mail) and stores it as the app does. */
    static LoginResultBean oauthUser() throws Exception {
        Host.server();
        JsonObject body = new JsonObject();
        body.addProperty("token", "local-test-" + System.nanoTime());
        body.addProperty("type", 4);
        LoginResultBean result = ApiManager.getInstance().getService().loginWithOauth(body).blockingFirst().getData();
        UserAccountUtils.saveAccount(new BaseView() { }, result, false);
        SpUtils.putValue("is_get_started", true);
        return result;
    }

    /** A reading record on the server, as the reader leaves one. */
    static Store.Reading reading(Store.User u, int bookId, int chapter, long minutesAgo) throws Exception {
        Store st = Host.server().store;
        synchronized (st) {
            Store.Reading r = new Store.Reading();
            r.recordId = st.nextId++;
            r.bookId = bookId;
            r.chapter = chapter;
            r.time = System.currentTimeMillis() - minutesAgo * 60_000L;
            u.reading.put(bookId, r);
            return r;
        }
    }

    /** Opens the main screen as the app does after login and taps its Me tab. */
    static MainActivity openMe() throws Exception {
        MainActivity main = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.settle(500);
        Host.tap(Host.findVisibleText(main.getWindow().getDecorView(), "Me"));
        Host.settle(1500);
        while (nextStarted(main) != null) {
            // screens the main screen opens by itself (first-login picks) are not the Me tab's
        }
        return main;
    }

    /** The Me tab's fragment. */
    static MineFragment mine(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the view and lets the app answer (and ButterKnife take taps again). */
    static void tap(View view) {
        Host.tap(view);
        Host.settle(200);
    }

    /** Taps the view of the Me tab with that id. */
    static void tapMe(FragmentActivity main, int id) {
        Host.tap(mine(main).getView().findViewById(id));
        Host.settle(300);
    }

    /** Taps the view and opens the activity the tap started (null when none). */
    static Activity tapAndFollow(Activity from, View view) throws Exception {
        Host.tap(view);
        return Host.followNext(from, 2000);
    }

    /** Texts shown in the view's tree. */
    static List<String> texts(View root) {
        return Host.texts(root);
    }

    /** The TextView showing exactly that text in the tree, or null. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the child of its RecyclerView) that shows the text. */
    static View rowWith(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The latest dialog's view with that id. */
    static View inLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
    }

    /** The next activity the app asked to start (from the application or the given activity). */
    static Intent nextStarted(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(from).getNextStartedActivity();
    }

    private MineTestSupport() {
    }
}
