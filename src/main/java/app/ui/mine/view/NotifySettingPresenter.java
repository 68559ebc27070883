/*
 * Presenter contract with one call that checks notification permission for a given context.
 */
package app.ui.mine.view;

import android.content.Context;

import app.base.mvp.BasePresenter;

public interface NotifySettingPresenter extends BasePresenter {

    void checkNotificationPermission(final Context context);
}
