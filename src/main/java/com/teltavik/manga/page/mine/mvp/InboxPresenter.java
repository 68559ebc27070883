/*
 * Tells a NotifySettingView whether notifications are enabled, reading the setting through AppUtil
 * from the Context passed to checkNotificationPermission.
 */
package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.device.util.AppUtil;
import app.ui.mine.view.NotifySettingPresenter;
import app.ui.mine.view.NotifySettingView;

public class InboxPresenter implements NotifySettingPresenter {

    public NotifySettingView view;

    public InboxPresenter(NotifySettingView view) {
        this.view = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        refresh();
    }

    @Override
    public void checkNotificationPermission(Context context) {
        view.checkNotifySetting(AppUtil.isNotificationEnabled(context));
    }

    public void refresh() {

    }

}
