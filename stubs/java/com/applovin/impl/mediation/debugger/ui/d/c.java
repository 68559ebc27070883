// Stand-in for AppLovin's obfuscated mediation-debugger list row com.applovin.impl.mediation.debugger.ui.d.c (the
// SDK is not served; its obfuscated names are kept as the app's mediation/debugger copy uses them).
// A row of the debugger list: its kind (b), title (field c, read by l()) and subtitle (field d, read by d()), their
// colours and icons. Rows are disabled and plain by default; kinds are laid out with the framework's list rows
// (a section with android.R.layout.simple_list_item_1, any other row with simple_list_item_2).
package com.applovin.impl.mediation.debugger.ui.d;

import android.graphics.Color;
import android.text.SpannedString;

public class c {
    /** The kind of a row; its ordinal is the list's view type. */
    public enum b {
        SECTION, SECTION_CENTERED, SIMPLE, DETAIL, RIGHT_DETAIL
    }

    protected final b a;
    protected SpannedString c;
    protected SpannedString d;

    protected c(b kind) {
        this.a = kind;
    }

    /** Number of row kinds (view types). */
    public static int i() {
        return b.values().length;
    }

    /** Whether the row can be clicked. */
    public boolean b() {
        return false;
    }

    /** Subtitle colour. */
    public int c() {
        return Color.GRAY;
    }

    /** Subtitle text. */
    public SpannedString d() {
        return d;
    }

    /** Whether the subtitle is bold. */
    public boolean e() {
        return false;
    }

    /** Icon drawable resource, 0 for none. */
    public int f() {
        return 0;
    }

    /** Detail (right-hand) icon drawable resource, 0 for none. */
    public int g() {
        return 0;
    }

    /** Detail icon tint. */
    public int h() {
        return Color.GRAY;
    }

    /** View type: the ordinal of the row kind. */
    public int j() {
        return a.ordinal();
    }

    /** Layout of the row. */
    public int k() {
        return a == b.SECTION || a == b.SECTION_CENTERED
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
    }

    /** Title text. */
    public SpannedString l() {
        return c;
    }

    /** Title colour. */
    public int o() {
        return Color.BLACK;
    }

    /** Icon tint. */
    public int p() {
        return Color.GRAY;
    }
}
