/*
 * Sign-in panel state: the streak count, today's sign flag, and one reward entry per day; the
 * presenter reads signedToday when deciding whether to pop the panel up.
 */
package com.teltavik.manga.page.library.bean;

import java.util.ArrayList;

public class DailySignTaskInfo {

    public int continuousSignIn;
    public boolean signedToday;
    public ArrayList<DailySignItem> items;

}
