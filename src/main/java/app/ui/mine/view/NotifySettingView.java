/*
 * View contract that receives, as one boolean, whether notifications are enabled.
 */
package app.ui.mine.view;

import app.base.mvp.LoadingView;

public interface NotifySettingView extends LoadingView<NotifySettingPresenter> {

    void checkNotifySetting(boolean enable);
}
