package com.teltavik.manga.base.utils;

import org.greenrobot.eventbus.EventBus;

import app.model.flag.AccountUpdateEvent;

/**
 * After an e-mail login or register: the screens that show the account redraw from the preferences.
 */
public class UserUtils {

    public static void onUserLoggedIn() {
        EventBus.getDefault().postSticky(new AccountUpdateEvent());
    }
}
