package com.teltavik.manga.page.library;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.account.UserAccountUtils;
import app.network.api.ApiManager;
import stub.api.Store;
import stub.host.Host;

/** The Library tab's tests' own helpers: the user, the shelf through the app's API client, and the tab on screen. */
final class LibraryTab {

    static Store store() throws IOException {
        return Host.server().store;
    }

    static Store.User user(LoginResultBean login) throws IOException {
        return store().userByToken(login.getToken());
    }

    /** Registers a new e-mail account through the app's API client and stores it as the app does (not a guest). */
    static LoginResultBean member() throws IOException {
        Host.guest();
        JsonObject body = new JsonObject();
        body.addProperty("emailCode", "");
        body.addProperty("email", "reader-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        body.addProperty("password", "secret123");
        LoginResultBean result = ApiManager.getInstance().getService().registerByEmail(body).blockingFirst().getData();
        UserAccountUtils.saveAccount(new app.account.BaseView() { }, result, false);
        return result;
    }

    /** Puts the books on the logged-in user's shelf (bookshelf/add, as book detail and discover do). */
    static void addToShelf(int... bookIds) {
        for (int id : bookIds) {
            JsonObject body = new JsonObject();
            body.addProperty("bookId", id);
            ApiManager.getInstance().getService().addBookshelf(body).blockingFirst();
        }
    }

    /** The reading progress the reader records for the user (Store.User.reading). */
    static void read(Store.User u, int bookId, int chapter, long time) {
        Store.Reading r = new Store.Reading();
        r.bookId = bookId;
        r.chapter = chapter;
        r.time = time;
        u.reading.put(bookId, r);
    }

    /** Starts the main screen and taps its Library tab. */
    static MainActivity open() throws Exception {
        MainActivity main = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.tap(main.tlMainTap.getTabAt(0).view);
        Host.settle(1500);
        Host.frame(main);
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself (the first login's recommendations)
        }
        return main;
    }

    /** A finger dragging the view down by half the screen, in small steps, and letting go. */
    static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x,
                    y + i * view.getHeight() / 40f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 21 * 16, android.view.MotionEvent.ACTION_UP, x,
                y + view.getHeight() / 2f, 0));
    }

    /** The shelf row showing the book. */
    static View row(LibraryFragment library, String bookName) {
        View v = find(library.rvList, bookName);
        while (!(v instanceof com.teltavik.manga.page.library.widget.ShelfItemView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text of the latest toast (the app's toasts carry their own TextView). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = texts(view);
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The top bar's menu (history icon) and its "Edit" entry. */
    static void edit(LibraryFragment library) {
        Host.tap(library.getView().findViewById(com.teltavik.manga.R.id.iv_lib_history));
        Host.settle(200);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Host.tap(find(menu.getWindow().getDecorView(), "Edit"));
        Host.settle(300);
    }

    /** The user last saw the shelf's book when it had only the given number of chapters (more came since). */
    static void lastSeenWith(Store.User u, int bookId, int chapters) throws IOException {
        stub.api.ShelfState.Seen seen = new stub.api.ShelfState.Seen();
        seen.chapters = chapters;
        seen.at = System.currentTimeMillis();
        stub.api.ShelfState.of(store()).seen.put(u.shelf.get(bookId).libraryId, seen);
    }

    /** The user's check-in record on the stand-in: a streak of days ending on the given day. */
    static void streak(Store.User u, int days, java.time.LocalDate lastDay) throws IOException {
        stub.api.ShelfState.Sign sign = new stub.api.ShelfState.Sign();
        sign.streak = days;
        sign.lastDay = lastDay;
        stub.api.ShelfState.of(store()).signs.put(u.id, sign);
    }

    /** Leaves the Library tab for Discover and comes back. */
    static void reopen(MainActivity main) {
        Host.tap(main.tlMainTap.getTabAt(1).view);
        Host.settle(500);
        Host.tap(main.tlMainTap.getTabAt(0).view);
        Host.settle(1500);
    }

    static LibraryFragment fragment(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryFragment) {
                return (LibraryFragment) f;
            }
        }
        throw new AssertionError("no LibraryFragment");
    }

    /** The texts shown under the view, depth first. */
    static List<String> texts(View root) {
        return Host.texts(root);
    }

    /** The shown view under root whose text is the given one. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LibraryTab() {
    }
}
