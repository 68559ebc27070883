package com.teltavik.manga.page.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.device.util.AppSettings;
import app.sign.dialog.DailySignDialog;
import stub.api.Store;
import stub.host.Host;

/** The rules the Library tab's jobs rest on: which books a removal keeps, and the check-in's state by day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LibraryRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        AppSettings.setStaticFlagOne(false);
    }

    @Test
    public void removingOneCheckedBookKeepsTheOthers() throws Exception {
        Store.User u = LibraryTab.user(Host.guest());
        LibraryTab.addToShelf(101, 102, 103);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        LibraryTab.edit(library);
        Host.tap(LibraryTab.row(library, "Ember of the North").findViewById(R.id.iv_check));
        Host.settle(100);
        Host.tap(library.tvRemove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LibraryTab.texts(confirm.getWindow().getDecorView()).contains("Remove this story from your library?"));
        Host.tap(LibraryTab.find(confirm.getWindow().getDecorView(), "Delete"));
        Host.settle(1000);

        assertEquals("1 story removed from your library", LibraryTab.toast());
        assertEquals(new HashSet<>(Arrays.asList(101, 103)), u.shelf.keySet());
        List<String> shown = LibraryTab.texts(library.rvList);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Letters") && shown.contains("Moonlit Pact"));
        assertFalse(shown.toString(), shown.contains("Ember of the North"));
        LibraryTab.reopen(main);
        shown = LibraryTab.texts(library.rvList);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Letters") && shown.contains("Moonlit Pact"));
        assertFalse(shown.toString(), shown.contains("Ember of the North"));
    }

    @Test
    public void checkInFollowsTheDays() throws Exception {
        Store.User u = LibraryTab.user(LibraryTab.member());
        LocalDate today = LocalDate.now();
        LibraryTab.streak(u, 3, today);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        assertNull("signed today: no popup", library.dailySignDialog);

        LibraryTab.streak(u, 3, today.minusDays(2));
        LibraryTab.reopen(main);
        DailySignDialog dialog = library.dailySignDialog;
        assertTrue(dialog.isShowing());
        assertEquals("a missed day starts over", 1, dialog.adapter.selectedItem.day);
        assertFalse(LibraryTab.texts(dialog.binding.getRoot()).contains("Checked in for "));

        LibraryTab.streak(u, 9, today.minusDays(1));
        LibraryTab.reopen(main);
        assertEquals("past a week the strip stays on day 7", 7, dialog.adapter.selectedItem.day);
        assertEquals(2, dialog.adapter.selectedItem.state);
        assertTrue(LibraryTab.texts(dialog.binding.getRoot()).contains("9"));
    }
}
