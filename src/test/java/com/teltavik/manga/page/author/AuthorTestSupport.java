package com.teltavik.manga.page.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BookCenterActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.account.BaseView;
import app.account.UserAccountUtils;
import app.device.util.SpUtils;
import app.network.api.ApiManager;
import stub.api.Store;
import stub.host.Host;

/** Set-up and look-ups for the author tests: the app is driven through its own screens against the stand-in. */
final class AuthorTestSupport {

    /** Registers a new e-mail account through the app's API client and stores it as the app does after registering. */
    static LoginResultBean emailUser() throws Exception {
        Host.server();
        SpUtils.putValue("gp_device_id", "test-device-" + System.nanoTime());
        JsonObject body = new JsonObject();
        body.addProperty("emailCode", "");
        body.addProperty("email", "writer" + System.nanoTime() + "@example.com");
        body.addProperty("password", "secret123");
        LoginResultBean result = ApiManager.getInstance().getService().registerByEmail(body).blockingFirst().getData();
        UserAccountUtils.saveAccount(new BaseView() { }, result, false);
        SpUtils.putValue("is_get_started", true);
        return result;
    }

    /** An e-mail account that has become an author through the app's API client, with a pen name of its own. */
    static String author() throws Exception {
        emailUser();
        String penName = "Pen" + System.nanoTime();
        JsonObject body = new JsonObject();
        body.addProperty("avatar", "");
        body.addProperty("authorName", penName);
        body.addProperty("gender", 2);
        body.addProperty("email", "pen" + System.nanoTime() + "@example.com");
        body.addProperty("desc", "");
        ApiManager.getInstance().getService().registerAuthor(body).blockingFirst();
        SpUtils.putValue("is_author", true);
        return penName;
    }

    /**
     * Unregisters the screens of earlier tests from EventBus: a test ends without destroying its activities, and the
     * author screens would go on answering the events of the next test (their static registration outlives it).
     */
    @SuppressWarnings("unchecked")
    static void forgetEarlierScreens() throws Exception {
        EventBus bus = EventBus.getDefault();
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((java.util.Map<Object, ?>) field.get(bus)).keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                bus.unregister(subscriber);
            }
        }
        bus.removeStickyEvent(String.class);
    }

    /** The stand-in's record of the logged-in user. */
    static Store.User user() throws Exception {
        return Host.server().store.userByToken(SpUtils.getString("user_token", ""));
    }

    /** Creates a book of the logged-in author through the app's API client (genre Romance, no tags); returns its id. */
    static int book(String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("state", 1);
        body.addProperty("typeId", 1);
        body.addProperty("bookName", name);
        body.add("tagIds", new JsonArray());
        return ApiManager.getInstance().getService().addAuthorBook(body).blockingFirst().getData().bookId;
    }

    /** Saves a chapter of the book through the app's API client (state 4 submits it, 5 keeps it as a draft). */
    static void chapter(int bookId, String title, String content, int state) throws Exception {
        BookChapterBean chapter = new BookChapterBean(-1, bookId, -1, state, title, content);
        JsonObject body = JsonParser.parseString(new Gson().toJson(chapter)).getAsJsonObject();
        assertTrue(ApiManager.getInstance().getService().updateChapter(body).blockingFirst().getData());
    }

    /** The logged-in author's books as the server lists them. */
    static List<AuthorBook.ItemsBean> books() {
        return ApiManager.getInstance().getService().listAuthorBooks(100, 0).blockingFirst().getData().getItems();
    }

    /** Opens the author home as the Me tab opens it for an author. */
    static AuthorWritingActivity authorHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorWritingActivity.class)
                .putExtra("become_author", false);
        AuthorWritingActivity home = (AuthorWritingActivity) Host.launch(intent);
        Host.settle(1000);
        return home;
    }

    /** Opens the book center of the book as the author home opens it. */
    static BookCenterActivity bookCenter(int bookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCenterActivity.class)
                .putExtra(BookCenterActivity.BOOK_ID, bookId);
        BookCenterActivity center = (BookCenterActivity) Host.launch(intent);
        Host.settle(500);
        return center;
    }

    /** Hands the result the finished activity set back to the activity that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.settle(300);
    }

    /**
     * Picks a picture from the album as a user would: taps the view that offers it, then "Album" in the sheet, and
     * answers the system picker the tap opened with a small PNG file; waits for compression and upload.
     */
    static void pickPicture(Activity activity, View pictureView) throws Exception {
        tap(pictureView);
        tap(inDialog("Choose from album"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Host.settle(1500);
    }

    /** The list row (the child of its RecyclerView) that shows the text. */
    static View rowWith(Activity activity, String text) {
        View v = shown(activity, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("\"" + text + "\" is in no list row");
        }
        return v;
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

    /** Runs the main looper until the condition holds (the app's database and network threads answer) or time is up. */
    static boolean await(java.util.function.BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            Host.settle(100);
        }
        return condition.getAsBoolean();
    }

    /** Taps the view and lets the app answer (and ButterKnife take taps again). */
    static void tap(View view) {
        Host.tap(view);
        Host.settle(300);
    }

    /** Taps the view and opens the activity the tap started (fails when none). */
    static Activity tapAndFollow(Activity from, View view) throws Exception {
        Host.tap(view);
        Activity next = Host.followNext(from, 2000);
        if (next == null) {
            throw new AssertionError("the tap opened no screen");
        }
        Host.settle(500);
        return next;
    }

    /** The next activity the app asked to start (from the application or the given activity). */
    static Intent nextStarted(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(from).getNextStartedActivity();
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

    /** The texts of every toast shown since the test began (the app's toasts are text views). */
    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) {
                out.addAll(texts(t.getView()));
            }
        }
        return out;
    }

    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Texts shown in the view's tree. */
    static List<String> texts(View root) {
        return Host.texts(root);
    }

    /** The visible TextView showing exactly that text in the tree, or null. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The screen's visible view showing that text; fails when there is none. */
    static TextView shown(Activity activity, String text) {
        TextView v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + Host.visibleTexts(activity));
        }
        return v;
    }

    /** The latest dialog, which must be showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d;
    }

    /** The view of the showing dialog that shows that text. */
    static TextView inDialog(String text) {
        TextView v = find(dialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" is not in the dialog: " + texts(dialog().getWindow().getDecorView()));
        }
        return v;
    }

    private AuthorTestSupport() {
    }
}
