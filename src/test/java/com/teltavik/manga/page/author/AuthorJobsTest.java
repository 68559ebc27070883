/*
 * Walks each author job through the real screens, with a fresh process for every test and an
 * account prepared through AuthorTestSupport. The tests tap views, then read activity fields,
 * dialogs and toasts. Host.server() starts a local server once for the class. Adding an API path
 * to its down set makes that path fail until it is removed again, and AuthorFixtures change the
 * server's stored data directly. tapAndFollow taps a view and returns the activity it starts, so
 * each test chains screens in the order a user opens them.
 */
package com.teltavik.manga.page.author;

import static com.teltavik.manga.page.author.AuthorTestSupport.dialog;
import static com.teltavik.manga.page.author.AuthorTestSupport.inDialog;
import static com.teltavik.manga.page.author.AuthorTestSupport.mine;
import static com.teltavik.manga.page.author.AuthorTestSupport.nextStarted;
import static com.teltavik.manga.page.author.AuthorTestSupport.openMe;
import static com.teltavik.manga.page.author.AuthorTestSupport.shown;
import static com.teltavik.manga.page.author.AuthorTestSupport.tap;
import static com.teltavik.manga.page.author.AuthorTestSupport.tapAndFollow;
import static com.teltavik.manga.page.author.AuthorTestSupport.text;
import static com.teltavik.manga.page.author.AuthorTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.view.activity.AddChapterActivity;
import com.teltavik.manga.page.author.view.activity.AddTagActivity;
import com.teltavik.manga.page.author.view.activity.AuthorInboxActivity;
import com.teltavik.manga.page.author.view.activity.AuthorInboxDetailActivity;
import com.teltavik.manga.page.author.view.activity.AuthorInformationActivity;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.author.view.activity.BookCenterActivity;
import com.teltavik.manga.page.author.view.activity.BookCreateSuccessActivity;
import com.teltavik.manga.page.author.view.activity.CreateBookActivity;
import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;

import stub.api.AuthorFixtures;
import stub.api.Store;
import stub.host.Host;

/** The author jobs, each from the Me tab as the app opens it after login, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AuthorJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        // Earlier screens and toasts are forgotten so that lookups such as toast() and
        // nextStarted() see only what this test produced.
        AuthorTestSupport.forgetEarlierScreens();
        ShadowToast.reset();
    }

    /** E1: an account becomes an author: the form checks its fields, registers and opens the author home. */
    @Test
    public void anAccountBecomesAnAuthorAndReachesTheAuthorHome() throws Exception {
        AuthorTestSupport.emailUser();
        MainActivity main = openMe();
        Activity intro = tapAndFollow(main, mine(main).getView().findViewById(R.id.ll_become_an_author));
        assertTrue(intro instanceof BecomeAnAuthorActivity);
        // The intro's save button opens the information form used to register a new author.
        AuthorInformationActivity form = (AuthorInformationActivity) tapAndFollow(intro, intro.findViewById(R.id.tvSave));

        // Submit stays disabled until both the pen name and the e-mail hold text; the e-mail's
        // format is only checked when submit is tapped, as the toast below shows.
        assertFalse("nothing typed yet", form.tvSubmit.isEnabled());
        form.etNickName.setText("Quill");
        assertFalse("no e-mail yet", form.tvSubmit.isEnabled());
        form.etEmail.setText("quill@");
        assertTrue(form.tvSubmit.isEnabled());
        form.etSelfIntro.setText("I write short tales.");
        assertEquals("20/2000", form.tvNum.getText().toString());
        tap(form.tvSubmit);
        assertEquals(text(R.string.app_email_is_incorrect), toast());

        // nanoTime makes the e-mail unique, because all tests in the class share one server and
        // its stored accounts.
        form.etEmail.setText("quill" + System.nanoTime() + "@example.com");
        tap(form.tvGender);
        tap(inDialog("Male"));
        tap(form.tvSubmit);
        Host.settle(500);
        // Submitting registers the author and then shows a dialog; its OK button is what opens the
        // author home.
        Activity home = tapAndFollow(form, inDialog("OK"));
        assertTrue(home instanceof AuthorWritingActivity);
        Host.settle(500);
        shown(home, "Quill");
        // The author id line starts with a full-width colon, so the prefix must match that
        // character exactly.
        assertTrue(Host.visibleTexts(home).toString(), Host.visibleTexts(home).stream().anyMatch(t -> t.startsWith("Author ID：")));

        // Going back from the author home finishes both sign-up screens with it. The Me tab then
        // offers to start writing instead of becoming an author.
        home.onBackPressed();
        assertTrue("back leaves the sign-up screens too", intro.isFinishing() && form.isFinishing());
        main = openMe();
        assertEquals(text(R.string.start_writing), mine(main).tvBecomeAnAuthor.getText().toString());
    }

    /** E1: the server refuses a pen name another author has; the form says why and stays. */
    @Test
    public void aTakenPenNameIsRefused() throws Exception {
        // author() returns the pen name it registered, and the account set up next then tries to
        // claim that same name.
        String taken = AuthorTestSupport.author();
        AuthorTestSupport.emailUser();
        // is_become_author false is the registering mode; the edit path below arrives with true.
        Activity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), AuthorInformationActivity.class)
                .putExtra("is_become_author", false));
        ((AuthorInformationActivity) form).etNickName.setText(taken);
        ((AuthorInformationActivity) form).etEmail.setText("second" + System.nanoTime() + "@example.com");
        tap(((AuthorInformationActivity) form).tvSubmit);
        Host.settle(500);
        assertEquals("This pen name is already taken", toast());
        // The server's refusal comes before the confirmation dialog, which never shows, and the
        // account's author flag on the server stays false.
        assertFalse(((AuthorInformationActivity) form).submitDialog.isShowing());
        assertFalse(AuthorTestSupport.user().author);
    }

    /** E1: a guest who wants to become an author is sent to the login page. */
    @Test
    public void aGuestIsSentToTheLoginPage() throws Exception {
        Host.guest();
        MainActivity main = openMe();
        Activity intro = tapAndFollow(main, mine(main).getView().findViewById(R.id.ll_become_an_author));
        tap(intro.findViewById(R.id.tvSave));
        // nextStarted returns the intent the intro started without launching it, so the login
        // screen is checked only by its class and its login_start_type extra of 2.
        Intent login = nextStarted(intro);
        assertNotNull(login);
        assertEquals(WelcomeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("login_start_type", 0));
    }

    /** E2: the author home from the Me tab: the header, the empty list, the income rules, the PC link, the message dot. */
    @Test
    public void theAuthorHomeShowsItsHeaderAndEntries() throws Exception {
        // For an existing author the Me tab row reads start writing and opens the author home
        // directly, with become_author false.
        String penName = AuthorTestSupport.author();
        MainActivity main = openMe();
        assertEquals(text(R.string.start_writing), mine(main).tvBecomeAnAuthor.getText().toString());
        AuthorWritingActivity home = (AuthorWritingActivity) tapAndFollow(main,
                mine(main).getView().findViewById(R.id.ll_become_an_author));
        assertFalse(home.getIntent().getBooleanExtra("become_author", true));

        assertEquals(penName, home.penNameView.getText().toString());
        assertEquals("0", home.readersView.getText().toString());
        assertEquals("0", home.incomeView.getText().toString());
        assertEquals("0", home.cashOutView.getText().toString());
        shown(home, text(R.string.txt_no_author_content));
        assertEquals(View.VISIBLE, home.tvCreate.getVisibility());
        // The unread author message arrives asynchronously, so its red dot is polled for up to
        // 3000 ms, while the PC dot is already set.
        assertTrue("an unread author message",
                AuthorTestSupport.await(() -> home.vMessageRedDot.getVisibility() == View.VISIBLE, 3000));
        assertEquals("the PC entry is new", View.VISIBLE, home.vPcRedDot.getVisibility());

        // The income rules dialog fills in its text after opening, so the rate is looked for only
        // after a settle.
        tap(home.tipView);
        inDialog("Income rules");
        Host.settle(300);
        inDialog("30%");
        tap(inDialog("Got it"));

        // Opening the PC page marks the entry as seen, so an author home opened afterwards hides
        // its dot; the copy button puts the page's exact link text on the clipboard.
        Activity pc = tapAndFollow(home, home.findViewById(R.id.clPc));
        tap(shown(pc, "Copy the link"));
        assertEquals("Copy Success", toast());
        ClipboardManager clipboard = (ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://author.example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AuthorWritingActivity again = AuthorTestSupport.authorHome();
        assertEquals("the PC entry is no longer new", View.GONE, again.vPcRedDot.getVisibility());
    }

    /** E2: when the book list can't be loaded the author home says so, and its button loads the list again. */
    @Test
    public void theAuthorHomeShowsTheErrorAndReloads() throws Exception {
        AuthorTestSupport.author();
        AuthorTestSupport.book("Still Here");
        // Only the book list path fails, so the home still opens and shows its network error view.
        // The path is removed in finally so that a failed assertion does not leave it down for the
        // tests that follow.
        String path = "nc-novel-service/author/book/list";
        Host.server().down.add(path);
        AuthorWritingActivity home;
        try {
            home = AuthorTestSupport.authorHome();
            shown(home, text(R.string.txt_net_is_error));
        } finally {
            Host.server().down.remove(path);
        }
        // Reload fetches the list again, now served, which hides the error view and shows the book
        // created before the failure.
        tap(shown(home, text(R.string.txt_net_reload)));
        Host.settle(500);
        assertEquals(View.GONE, home.emptyErrorView.getVisibility());
        assertEquals("Still Here", home.adapter.getData().get(0).getBookName());
    }

    /** E2: the author's books, newest first, with their readers and income; a row opens its book center. */
    @Test
    public void theAuthorHomeListsTheBooksAndOpensOne() throws Exception {
        AuthorTestSupport.author();
        int first = AuthorTestSupport.book("First Tale");
        // The short sleep gives the second book a later creation time, so newest-first order is
        // observable.
        Thread.sleep(5);
        int second = AuthorTestSupport.book("Second Tale");
        // The header sums all books: 40 + 2 = 42 readers and 12.5 + 0 = 12.5 income.
        AuthorFixtures.bookStats(first, 40, 12.5, false);
        AuthorFixtures.bookStats(second, 2, 0, false);
        AuthorWritingActivity home = AuthorTestSupport.authorHome();

        assertEquals("42", home.readersView.getText().toString());
        assertEquals("12.5", home.incomeView.getText().toString());
        // Once there are books, tvCreate gives way to createLayout.
        assertEquals(View.GONE, home.tvCreate.getVisibility());
        assertEquals(View.VISIBLE, home.createLayout.getVisibility());
        assertEquals(2, home.adapter.getData().size());
        assertEquals("Second Tale", home.adapter.getData().get(0).getBookName());
        assertEquals("First Tale", home.adapter.getData().get(1).getBookName());
        shown(home, "First Tale");

        View row = AuthorTestSupport.rowWith(home, "First Tale");
        Activity center = tapAndFollow(home, row);
        assertTrue(center instanceof BookCenterActivity);
        assertEquals(first, center.getIntent().getIntExtra(BookCenterActivity.BOOK_ID, 0));
        shown(center, "First Tale");

        // Books 3 to 10 bring the total to ten, all on the first load. Loading more then gets an
        // empty page, which must neither show the error view nor change the list.
        for (int i = 3; i <= 10; i++) {
            AuthorTestSupport.book("Tale " + i);
        }
        AuthorWritingActivity full = AuthorTestSupport.authorHome();
        assertEquals(10, full.adapter.getData().size());
        full.refresh.autoLoadMore();
        Host.settle(1000);
        assertEquals("an empty later page only ends the loading", View.GONE, full.emptyErrorView.getVisibility());
        assertEquals(View.VISIBLE, full.createLayout.getVisibility());
        assertEquals(10, full.adapter.getData().size());
    }

    /** E3: the author edits the profile: the pen name only explains itself, the e-mail changes through its dialog. */
    @Test
    public void theAuthorEditsTheProfile() throws Exception {
        String penName = AuthorTestSupport.author();
        Store.User u = AuthorTestSupport.user();
        AuthorWritingActivity home = AuthorTestSupport.authorHome();
        AuthorInformationActivity form = (AuthorInformationActivity) tapAndFollow(home, home.nameLayout);
        // Opening from the name row passes is_become_author true, which fills the form with the
        // saved pen name, e-mail and gender for editing.
        assertTrue(form.getIntent().getBooleanExtra("is_become_author", false));
        assertEquals(penName, form.etNickName.getText().toString());
        assertEquals(AuthorFixtures.authorEmail(u), form.etEmail.getText().toString());
        assertEquals("Female", form.tvGender.getText().toString());

        // Tapping the pen name only opens an explanation dialog, because the name itself can't be
        // edited here.
        tap(form.etNickName);
        inDialog(text(R.string.pen_name_title));
        tap(inDialog(text(R.string.pen_name_ok)));

        // pickPicture feeds a picture to the form, which uploads it to the server and keeps the
        // returned address in avatarUrl.
        AuthorTestSupport.pickPicture(form, form.findViewById(R.id.clHead));
        assertTrue("the avatar was uploaded: " + form.avatarUrl, form.avatarUrl.startsWith(Host.server().baseUrl()));
        form.etSelfIntro.setText("Tales of the sea.");
        tap(form.etEmail);
        // The dialog states that three changes remain, the full allowance before any change this
        // year.
        inDialog("Now you have 3 opportunities to modify your email (3 times / year), please modify it carefully.");
        String changed = "changed" + System.nanoTime() + "@example.com";
        ((EditText) dialog().findViewById(R.id.etEmail)).setText(changed);
        tap(inDialog(text(R.string.pen_email_ok)));
        assertEquals(changed, form.etEmail.getText().toString());
        tap(form.tvSubmit);
        Host.settle(500);
        assertTrue("the form closes once saved", form.isFinishing());
        assertEquals(changed, AuthorFixtures.authorEmail(u));
        // The saved profile is read back through the app's own API service, and the e-mail change
        // count has gone from 0 to 1.
        AuthorProfile saved = ApiManager.getInstance().getService().getAuthorProfile().blockingFirst().getData();
        assertEquals("Tales of the sea.", saved.getDesc());
        assertEquals(form.avatarUrl, saved.getAvatar());
        assertEquals(1, saved.getEmailUpdateTimes());
    }

    /** E3: once the e-mail changes of the year are used up the e-mail can't be changed. */
    @Test
    public void theEmailChangesAreLimited() throws Exception {
        AuthorTestSupport.author();
        // Setting the year's changes to 3 uses them all up, so tapping the e-mail shows a toast
        // instead of the change dialog.
        AuthorFixtures.emailChanges(AuthorTestSupport.user(), 3);
        AuthorWritingActivity home = AuthorTestSupport.authorHome();
        AuthorInformationActivity form = (AuthorInformationActivity) tapAndFollow(home, home.nameLayout);
        tap(form.etEmail);
        assertEquals(text(R.string.author_email_count), toast());
    }

    /** E4: a book is created with a name, a genre from the wheel, a summary, two tags and a cover, then its success page. */
    @Test
    public void theAuthorCreatesABook() throws Exception {
        AuthorTestSupport.author();
        AuthorWritingActivity home = AuthorTestSupport.authorHome();
        CreateBookActivity form = (CreateBookActivity) tapAndFollow(home, home.tvCreate);
        // In create mode the state field is hidden, and submit waits for both a name and a genre.
        assertEquals(View.GONE, form.mBookState.getVisibility());
        assertFalse(form.mSubmit.isEnabled());
        form.mBookName.setText("My First Novel");
        assertFalse("no genre yet", form.mSubmit.isEnabled());

        tap(form.mBookGenres);
        // The genre picker is a wheel dialog of six genres; moving to index 1 and tapping done
        // gives Fantasy.
        SimpleWheelSelector<?> wheel = (SimpleWheelSelector<?>) dialog();
        assertEquals(6, wheel.mContent.getItemsCount());
        wheel.mContent.setCurrentItem(1);
        tap(wheel.findViewById(R.id.tv_done));
        assertEquals("Fantasy", form.mBookGenres.getText().toString());
        assertTrue(form.mSubmit.isEnabled());

        form.mBookSummary.setText("A tale of two moons.");
        // The summary counter counts words, not characters: "A tale of two moons." gives 5.
        assertEquals(text(R.string.book_summary_words, 5), form.mBookSummaryWords.getText().toString());

        // Tags are picked on a separate screen, and returnResult delivers its result back to the
        // form, which then shows the two chosen tags.
        AddTagActivity tags = (AddTagActivity) tapAndFollow(form, form.findViewById(R.id.tv_book_tags_title));
        tap(shown(tags, "Magic"));
        tap(shown(tags, "Adventure"));
        tap(tags.findViewById(R.id.tv_menu));
        AuthorTestSupport.returnResult(form, tags);
        assertEquals(View.VISIBLE, form.mTagView.getVisibility());
        assertTrue(AuthorTestSupport.texts(form.mTagView).containsAll(java.util.Arrays.asList("Magic", "Adventure")));

        AuthorTestSupport.pickPicture(form, form.mAvatar);
        assertTrue("the cover was uploaded: " + form.coverUrl, form.coverUrl.startsWith(Host.server().baseUrl()));

        // On success the form finishes and starts the success page; the test launches that page
        // itself from the captured intent.
        tap(form.mSubmit);
        Host.settle(500);
        assertEquals("Book create success", toast());
        Intent success = nextStarted(form);
        assertEquals(BookCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(form.isFinishing());
        Activity page = Host.launch(success);
        shown(page, "My First Novel");
        // The book center shows what was sent: the genre, both tags, the summary and the uploaded
        // cover address.
        BookCenterActivity center = (BookCenterActivity) tapAndFollow(page, page.findViewById(R.id.tv_start_write));
        assertEquals("My First Novel", center.mBookName.getText().toString());
        assertEquals("Fantasy", center.mPresenter.getSelectedBook().getType().categoryName);
        assertEquals(2, center.mPresenter.getSelectedBook().getTags().size());
        assertEquals("A tale of two moons.", center.mPresenter.getSelectedBook().getIntro());
        assertEquals(form.coverUrl, center.mPresenter.getSelectedBook().getCover());
        // The author home, still open beneath, has reloaded with the new book first.
        assertEquals("the author home lists the new book", "My First Novel", home.adapter.getData().get(0).getBookName());
    }

    /** E4: genres that could not be loaded with the form are loaded when the genre is tapped; a failure says so. */
    @Test
    public void theGenresAreLoadedWhenMissing() throws Exception {
        AuthorTestSupport.author();
        // Only the genre list path fails, so the form opens but warns. Tapping the genre tries the
        // load again and warns again while the path is still down.
        String path = "nc-novel-service/book/category/list";
        Host.server().down.add(path);
        CreateBookActivity form;
        try {
            form = (CreateBookActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), CreateBookActivity.class)
                    .putExtra(CreateBookActivity.MODE, CreateBookActivity.MODE_CREATE));
            assertEquals(text(R.string.genres_fail), toast());
            ShadowToast.reset();
            tap(form.mBookGenres);
            Host.settle(300);
            assertEquals(text(R.string.genres_fail), toast());
        } finally {
            Host.server().down.remove(path);
        }
        // Once the path is restored the same tap loads the six genres, and done without moving the
        // wheel keeps the first one, Romance.
        tap(form.mBookGenres);
        Host.settle(300);
        SimpleWheelSelector<?> wheel = (SimpleWheelSelector<?>) dialog();
        assertEquals(6, wheel.mContent.getItemsCount());
        tap(wheel.findViewById(R.id.tv_done));
        assertEquals("Romance", form.mBookGenres.getText().toString());
    }

    /** E4: at most 10 tags can be chosen; the ones handed in come back chosen. */
    @Test
    public void atMostTenTagsCanBeChosen() throws Exception {
        AuthorTestSupport.author();
        // One tag is handed in already chosen, with its id and name set, so the screen can mark
        // it.
        ArrayList<BookTagBean> chosen = new ArrayList<>();
        BookTagBean sweet = new BookTagBean();
        sweet.tagId = 201;
        sweet.tagName = "Sweet";
        chosen.add(sweet);
        AddTagActivity tags = (AddTagActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class)
                .putParcelableArrayListExtra(AddTagActivity.EXTRA_TAGS, chosen));
        Host.settle(500);
        // The screen shows 16 tags with the handed-in one at child 0 already chosen, so taps on
        // children 1 to 9 bring the count to 10.
        assertEquals(16, tags.mTagView.getChildCount());
        assertEquals(1, tags.tagAdapter.getSelectedTags().size());
        for (int i = 1; i < 10; i++) {
            tap(tags.mTagView.getChildAt(i));
        }
        assertEquals(10, tags.tagAdapter.getSelectedTags().size());
        assertNull(toast());
        // An eleventh pick is refused with a toast and leaves the count at ten.
        tap(tags.mTagView.getChildAt(10));
        assertEquals("You can choose up to 10 Tags", toast());
        assertEquals(10, tags.tagAdapter.getSelectedTags().size());
        // Deselecting child 0, the handed-in tag, frees a place that child 10 then takes.
        tap(tags.mTagView.getChildAt(0));
        tap(tags.mTagView.getChildAt(10));
        assertEquals("a chosen tag makes room for another", 10, tags.tagAdapter.getSelectedTags().size());
        assertFalse(tags.tagAdapter.getSelectedTags().contains(sweet));
    }

    /** E5: the book center edits the book (renamed, completed) and shows the new name; then deletes it. */
    @Test
    public void theBookCenterEditsAndDeletesTheBook() throws Exception {
        AuthorTestSupport.author();
        int bookId = AuthorTestSupport.book("Old Name");
        BookCenterActivity center = AuthorTestSupport.bookCenter(bookId);
        assertEquals("Old Name", center.mBookName.getText().toString());
        assertEquals(text(R.string.work_id, bookId), center.mWorkId.getText().toString());
        // A new book has no chapters, so its word count is 0.
        assertEquals(text(R.string.chapter_words, 0), center.mWords.getText().toString());

        tap(center.findViewById(R.id.iv_menu));
        CreateBookActivity form = (CreateBookActivity) tapAndFollow(center, inDialog("Edit"));
        assertEquals("Old Name", form.mBookName.getText().toString());
        assertEquals("Romance", form.mBookGenres.getText().toString());
        // In edit mode the state field is shown, starting at Serial.
        assertEquals(View.VISIBLE, form.mBookState.getVisibility());
        assertEquals("Serial", form.mBookState.getText().toString());
        form.mBookName.setText("New Name");
        tap(form.mBookState);
        tap(inDialog("Completed"));
        tap(form.mSubmit);
        Host.settle(500);
        assertEquals("Book update success", toast());
        assertTrue(form.isFinishing());
        Host.settle(500);
        assertEquals("New Name", center.mBookName.getText().toString());
        // Completed is kept as state 0 in the selected book.
        assertEquals(0, center.mPresenter.getSelectedBook().getState());

        // a second edit that leaves the state alone keeps the book completed
        tap(center.findViewById(R.id.iv_menu));
        form = (CreateBookActivity) tapAndFollow(center, inDialog("Edit"));
        assertEquals("Completed", form.mBookState.getText().toString());
        tap(form.mSubmit);
        Host.settle(1000);
        assertEquals(0, center.mPresenter.getSelectedBook().getState());

        // Deleting a book that is not online succeeds and closes the center; toasts() holds every
        // toast shown, so the message is found even if another came after it.
        tap(center.findViewById(R.id.iv_menu));
        tap(inDialog("Delete"));
        Host.settle(500);
        assertTrue(AuthorTestSupport.toasts().contains("Book delete success"));
        assertTrue(center.isFinishing());
        assertTrue(AuthorTestSupport.books().isEmpty());
    }

    /** E5: a book that is online is not deleted. */
    @Test
    public void anOnlineBookIsNotDeleted() throws Exception {
        AuthorTestSupport.author();
        int bookId = AuthorTestSupport.book("On Sale");
        // true in the last argument marks the book online, so the delete is refused and the center
        // stays open with the book still listed.
        AuthorFixtures.bookStats(bookId, 10, 1, true);
        BookCenterActivity center = AuthorTestSupport.bookCenter(bookId);
        tap(center.findViewById(R.id.iv_menu));
        tap(inDialog("Delete"));
        Host.settle(300);
        assertEquals("Book is online", toast());
        assertFalse(center.isFinishing());
        assertEquals(1, AuthorTestSupport.books().size());
    }

    /** E6: a chapter is written and submitted, another saved as a draft, a third kept as a draft on leaving. */
    @Test
    public void theAuthorWritesChapters() throws Exception {
        AuthorTestSupport.author();
        BookCenterActivity center = AuthorTestSupport.bookCenter(AuthorTestSupport.book("Chaptered"));
        shown(center, text(R.string.chapter_list, 0));

        // A new chapter has nothing to delete, so its delete button is hidden.
        AddChapterActivity editor = (AddChapterActivity) tapAndFollow(center, center.mCreateChapter);
        assertEquals(View.GONE, editor.mDelete.getVisibility());
        editor.mChapterNameInput.setText("Chapter 1");
        editor.mChapterContentInput.setText("Once upon a time");
        // The editor counts words: "Once upon a time" gives 4.
        assertEquals(text(R.string.chapter_words, 4), editor.mWords.getText().toString());
        // Submitting asks the author to confirm submitting in order; after Sure the chapter is
        // listed as under review and the list count becomes 1.
        tap(editor.findViewById(R.id.tv_menu));
        inDialog("Please make sure to submit in order");
        tap(inDialog("Sure"));
        Host.settle(500);
        assertEquals("Save success", toast());
        assertTrue(editor.isFinishing());
        Host.settle(500);
        shown(center, text(R.string.chapter_list, 1));
        shown(center, "1 Chapter 1");
        shown(center, "Under review");

        editor = (AddChapterActivity) tapAndFollow(center, center.mCreateChapter);
        editor.mChapterNameInput.setText("Chapter 2");
        editor.mChapterContentInput.setText("The moon rose");
        // Save draft needs no confirmation and raises the draft count to 1 without adding to the
        // chapter list.
        tap(editor.mSaveDraft);
        Host.settle(800);
        assertTrue(editor.isFinishing());
        shown(center, text(R.string.chapter_draft, 1));

        editor = (AddChapterActivity) tapAndFollow(center, center.mCreateChapter);
        editor.mChapterNameInput.setText("Chapter 3");
        // Back with unsaved text asks whether to keep a draft. Sure makes this the second draft,
        // and the submitted list stays at 1.
        editor.onBackPressed();
        inDialog("Save it to draft ? ");
        tap(inDialog("Sure"));
        Host.settle(800);
        assertTrue(editor.isFinishing());
        shown(center, text(R.string.chapter_draft, 2));
        shown(center, text(R.string.chapter_list, 1));
    }

    /** E6: leaving a new chapter without saving it keeps nothing. */
    @Test
    public void leavingWithoutSavingKeepsNothing() throws Exception {
        AuthorTestSupport.author();
        BookCenterActivity center = AuthorTestSupport.bookCenter(AuthorTestSupport.book("Unwritten"));
        AddChapterActivity editor = (AddChapterActivity) tapAndFollow(center, center.mCreateChapter);
        // Only content is typed; Cancel in the leave dialog discards it, so the draft count stays
        // 0.
        editor.mChapterContentInput.setText("A line I regret");
        editor.onBackPressed();
        tap(inDialog("Cancel"));
        Host.settle(500);
        assertTrue(editor.isFinishing());
        shown(center, text(R.string.chapter_draft, 0));
    }

    /** E7: a draft opens with its text and is deleted to the recycle bin; a chapter under review does not open. */
    @Test
    public void aDraftIsEditedOrDeletedButAChapterUnderReviewIsNot() throws Exception {
        AuthorTestSupport.author();
        int bookId = AuthorTestSupport.book("Drafted");
        // Opening ends up in the chapter list under review, and Idea ends up among the drafts.
        AuthorTestSupport.chapter(bookId, "Opening", "It was dark", 4);
        AuthorTestSupport.chapter(bookId, "Idea", "Maybe a storm", 5);
        BookCenterActivity center = AuthorTestSupport.bookCenter(bookId);

        // A chapter under review only shows a toast and starts nothing.
        tap(AuthorTestSupport.rowWith(center, "1 Opening"));
        assertEquals("Chapter is under review", toast());
        assertNull(nextStarted(center));

        // The drafts tab switches the list, and Host.frame lets it draw before the row is looked
        // up.
        tap(shown(center, text(R.string.chapter_draft, 1)));
        Host.frame(center);
        AddChapterActivity editor = (AddChapterActivity) tapAndFollow(center, AuthorTestSupport.rowWith(center, "Idea"));
        assertEquals("Idea", editor.mChapterNameInput.getText().toString());
        assertEquals("Maybe a storm", editor.mChapterContentInput.getText().toString());
        assertEquals(View.VISIBLE, editor.mDelete.getVisibility());
        assertEquals("a draft is not submitted from here", View.GONE, editor.findViewById(R.id.tv_menu).getVisibility());

        // Deleting a draft moves it to the recycle bin, so drafts drop to 0 and the bin shows 1.
        tap(editor.mDelete);
        Host.settle(500);
        assertEquals("Delete success", toast());
        assertTrue(editor.isFinishing());
        Host.settle(500);
        shown(center, text(R.string.chapter_draft, 0));
        shown(center, text(R.string.chapter_recycle, 1));
    }

    /** E7: a published chapter is only changed by submitting it again: no delete, no draft, leaving asks nothing. */
    @Test
    public void aPublishedChapterIsNotDeletedOrDrafted() throws Exception {
        AuthorTestSupport.author();
        int bookId = AuthorTestSupport.book("Published");
        AuthorTestSupport.chapter(bookId, "Dawn", "Light came", 4);
        // publishChapters publishes the book's chapters, so the center counts their words: "Light
        // came" gives 2.
        AuthorFixtures.publishChapters(bookId);
        BookCenterActivity center = AuthorTestSupport.bookCenter(bookId);
        assertEquals(text(R.string.chapter_words, 2), center.mWords.getText().toString());
        AddChapterActivity editor = (AddChapterActivity) tapAndFollow(center, AuthorTestSupport.rowWith(center, "1 Dawn"));
        assertEquals("Light came", editor.mChapterContentInput.getText().toString());
        assertEquals(View.GONE, editor.mDelete.getVisibility());
        assertEquals(View.GONE, editor.mSaveDraft.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_menu).getVisibility());
        // Back from a published chapter finishes at once, with no save prompt.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** E8: the author inbox lists the author messages; one opens its detail; edit mode deletes them. */
    @Test
    public void theAuthorInboxShowsAndDeletesMessages() throws Exception {
        AuthorTestSupport.author();
        // A new author message is added to the ones already on the server, and the inbox lists it
        // ahead of the Writers' contest message.
        AuthorFixtures.authorMessage("Your book is under review", "We will tell you when it is online.");
        AuthorWritingActivity home = AuthorTestSupport.authorHome();
        assertTrue(AuthorTestSupport.await(() -> home.vMessageRedDot.getVisibility() == View.VISIBLE, 3000));
        AuthorInboxActivity inbox = (AuthorInboxActivity) tapAndFollow(home, home.findViewById(R.id.clMessage));
        List<String> shown = AuthorTestSupport.texts(inbox.mRecyclerView);
        assertTrue(shown.toString(), shown.indexOf("Your book is under review") < shown.indexOf("Writers' contest"));

        Activity detail = tapAndFollow(inbox, AuthorTestSupport.rowWith(inbox, "Your book is under review"));
        assertTrue(detail instanceof AuthorInboxDetailActivity);
        shown(detail, "Your book is under review");
        shown(detail, "We will tell you when it is online.");
        // The message is also kept in the local MessageManager store, which the deletion below
        // empties.
        assertEquals(1, MessageManager.getInstance().countMessagesWithFlag(java.util.Collections.singletonList(2), false));

        // The history item of the right menu switches the inbox to edit mode, where the right text
        // reads Done.
        tap(inbox.llRight);
        tap(dialog().findViewById(R.id.ll_dialog_history));
        assertEquals(text(R.string.app_done), inbox.tvRightText.getText().toString());
        tap(inbox.tvSelectAll);
        // Select all and delete, confirmed in a dialog, clears the stored messages and leaves the
        // empty notice.
        tap(inbox.tvDelete);
        tap(dialog().findViewById(R.id.tv_understand));
        Host.settle(800);
        assertEquals(text(R.string.del_success), toast());
        assertTrue(MessageManager.getInstance().queryMessages(2, 20, 0).isEmpty());
        shown(inbox, text(R.string.no_notification));
    }
}
