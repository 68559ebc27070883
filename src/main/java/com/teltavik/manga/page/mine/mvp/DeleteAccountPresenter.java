package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.network.api.ApiManager;
import app.base.network.scheduler.SchedulerProvider;
import app.ui.mine.view.AccountDeletePresenter;
import app.ui.mine.view.AccountDeleteView;
import e.d.a.a.p_2;

import io.reactivex.disposables.Disposable;

public class DeleteAccountPresenter extends BasePresenterImp<AccountDeleteView> implements AccountDeletePresenter {

    public DeleteAccountPresenter(AccountDeleteView view) {
        super(view);
    }

    private void onUserInfoLoaded(HttpResponse<AccountCancellationInfo> response) throws Exception {
        String tag = "getUserInfo: ";
        String info = p_2.e(response);
        // Only code 0 is treated as success; any other code gives no view callback.
        if (response.getCode() != 0) {
            return;
        }

        view.showUserInfo(response.getData());
    }

    private void onAccountDeleted(HttpResponse response) throws Exception {
        String tag = "deleteAccount: ";
        String info = p_2.e(response);
        // A nonzero code gives neither success nor fail; deleteAccountFail fires only when the
        // call itself errors.
        if (response.getCode() != 0) {
            return;
        }

        view.deleteAccountSuccess();
    }

    private void onDeleteFailed(Throwable throwable) throws Exception {
        view.deleteAccountFail();
    }

    /**
     * Sends requestAccountDeletion and reports the result through onAccountDeleted and
     * onDeleteFailed.
     */
    @Override
    public void loadAccountInfo() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .requestAccountDeletion()
                .e(SchedulerProvider.getInstance().io())
                .y(
                        this::onAccountDeleted,
                        this::onDeleteFailed);
        disposables.b(disposable);
    }

    /**
     * Fetches getAccountInfo and shows it only on code 0. Errors are ignored.
     */
    @Override
    public void deleteAccount() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getAccountInfo()
                .e(SchedulerProvider.getInstance().io())
                .y(this::onUserInfoLoaded, throwable -> {

                });
        disposables.b(disposable);
    }
}
