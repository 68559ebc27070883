/*
 * Loads account-cancellation info and requests account deletion, reporting to an
 * AccountDeleteView. Info reaches the view only when the response code is 0. A delete response
 * with code 0 leads to deleteAccountSuccess, and a failing request or a nonzero code leads to
 * deleteAccountFail. Both requests are tracked in the inherited disposables.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.ui.mine.view.AccountDeletePresenter;
import app.ui.mine.view.AccountDeleteView;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

public class DeleteAccountPresenter extends BasePresenterImp<AccountDeleteView> implements AccountDeletePresenter {

    public DeleteAccountPresenter(AccountDeleteView view) {
        super(view);
    }

    private void onUserInfoLoaded(HttpResponse<AccountCancellationInfo> response) throws Exception {
        // A nonzero code produces no view call at all, so the view keeps whatever it showed
        // before.
        if (response.getCode() != 0) {
            return;
        }

        view.showUserInfo(response.getData());
    }

    private void onAccountDeleted(HttpResponse response) throws Exception {
        // A nonzero code reports fail; deleteAccountFail also fires when the
        // call itself errors.
        if (response.getCode() != 0) {
            view.deleteAccountFail();
            return;
        }

        view.deleteAccountSuccess();
    }

    private void onDeleteFailed(Throwable throwable) throws Exception {
        view.deleteAccountFail();
    }

    @Override
    public void deleteAccount() {
        // Each call sends a new cancellation request; its response or error is routed to
        // onAccountDeleted or onDeleteFailed.
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .accountCancellation()
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(
                        this::onAccountDeleted,
                        this::onDeleteFailed);
        disposables.add(disposable);
    }

    @Override
    public void loadAccountInfo() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getAccountCancellationInfo()
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(this::onUserInfoLoaded, throwable -> {

                });
        disposables.add(disposable);
    }
}
