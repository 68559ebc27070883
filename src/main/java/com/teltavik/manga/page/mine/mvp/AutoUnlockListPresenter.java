/*
 * Loads the auto-unlock configuration list in pages and switches the setting for a single item,
 * reporting each outcome to an AutoUnlockView. The page field is an item offset:
 * loadAutoUnlockConfig resets it, each list response advances it by its item count, and
 * loadNextPage continues from there. Every subscription goes into one CompositeDisposable.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.network.response.HttpResponse;

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.SpUtils;
import app.ui.mine.view.AutoUnlockPresenter;
import app.ui.mine.view.AutoUnlockView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AutoUnlockListPresenter implements AutoUnlockPresenter {

    public CompositeDisposable compositeDisposable;
    public AutoUnlockView view;

    /**
     * Counts items already loaded rather than pages, and is sent as the offset argument of
     * listAutoUnlockConfigs.
     */
    public int page = 0;
    public int pageSize = 30;

    public AutoUnlockListPresenter(AutoUnlockView view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    private void handleListPage(CommonBeanWrapper response) throws Exception {
        if (page == 0) {
            // More data is reported only for a full page. With pageSize 30, a first response of 30
            // items gives onRefreshSuccess(items, true) and page 30; a next response of 12 gives
            // onLoadMoreSuccess(items, false) and page 42.
            view.onRefreshSuccess(response.items, response.items.size() < pageSize ? false : true);
        } else {
            view.onLoadMoreSuccess(response.items, response.items.size() < pageSize ? false : true);
        }
        // An empty response leaves the offset unchanged.
        this.page += response.items.size();
    }

    private void onTurnOffError(Throwable throwable) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(throwable.getMessage());
    }

    private void onListLoadError(Throwable throwable) throws Exception {
        // Shows the empty-error view with no message and type "1"; the cause is passed to LogUtils.e.
        view.showEmptyErrorView("", "1");
        LogUtils.e(throwable.getCause());
    }

    private void handleTurnOffResponse(int enable, int id, int status, HttpResponse response) throws Exception {
        // The tracking event depends only on enable being 1 and fires before the response code is
        // checked.
        if (enable == 1) {
            EventTracker.trackAdjust(AnalyticsEvent.autoUnlockChapter);
        }

        view.hideEmptyErrorView();
        // Codes 0 and 200 both count as success; any other code shows the server message together
        // with its code.
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMsg(), response.getCode());
        } else {
            // On success it writes false under the per-id key, shows the turn-off message and
            // hands status back to the view.
            SpUtils.putValue("is_auto_unlock_" + id, false);
            view.showMessage(R.string.auto_unlock_turn_off);
            view.onSwitchAutoUnlockSuccess(status);
        }
    }

    @Override
    public void updateAutoUnlock(int status, int id, int enable) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getService()
                .switchAutoUnlock(id, enable)
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(response -> handleTurnOffResponse(enable, id, status, response),
                        this::onTurnOffError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadAutoUnlockConfig() {
        // Resetting the offset makes the next response go to onRefreshSuccess rather than
        // onLoadMoreSuccess.
        this.page = 0;
        loadList();
    }

    @Override
    public void loadNextPage() {
        loadList();
    }

    public void loadList() {
        Disposable disposable = ApiManager.getInstance().getService()
                .listAutoUnlockConfigs(this.page, pageSize)
                .compose(AndroidScheduler.mainThread())
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(this::handleListPage, this::onListLoadError);
        compositeDisposable.add(disposable);
    }
}
