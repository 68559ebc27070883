/*
 * View contract paired with AccountDeletePresenter that shows the cancellation info and reports
 * whether deleting the account succeeded or failed.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.base.mvp.LoadingView;

public interface AccountDeleteView extends LoadingView<AccountDeletePresenter> {

    void showUserInfo(AccountCancellationInfo cancellationInfo);

    void deleteAccountSuccess();

    void deleteAccountFail();
}
