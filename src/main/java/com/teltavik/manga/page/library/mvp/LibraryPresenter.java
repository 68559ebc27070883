/*
 * Drives the library screen. It fetches the bookshelf and the daily sign-in panel, deletes
 * selected shelf entries and performs check-in, and pushes each outcome to the LibraryView. Every
 * request goes through SchedulerProvider's transform, and its Disposable is collected in one
 * CompositeDisposable. The per-user "daily_check_show_" preference timestamp links check-in to the
 * panel: checkIn writes it, and handleDailySignResponse reads it to decide whether the panel
 * appears on its own.
 */
package com.teltavik.manga.page.library.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.novel.bean.RemoveBean;

import app.base.mvp.BasePresenter;
import app.device.util.ToastUtils;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.sign.view.LibraryView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LibraryPresenter implements BasePresenter {
    public LibraryView view;
    public CompositeDisposable disposables;

    public LibraryPresenter(LibraryView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void initData() {
        view.showLoadingDialog();
    }

    @Override
    public void loadData() {
        refresh();
    }

    /**
     * Starts both requests at once without waiting on either; the sign panel here is not forced
     * and only appears if handleDailySignResponse allows it.
     */
    public void refresh() {
        loadLibrary();
        loadDailySign(false);
    }

    public final void loadLibrary() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getBookshelf()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transformer())
                .subscribe(bean -> handleLibraryData(bean)
                        , e -> handleLibraryError(e));
        disposables.add(disposable);


    }

    /**
     * Passes the bookshelf payload to the view, then removes any error view left by an earlier
     * failed load.
     */
    private void handleLibraryData(LibraryData libraryData) throws Exception {
        view.onLoadSuccess(libraryData);
        view.hideEmptyErrorView();
    }

    /**
     * Any failure shows the network error text with the extra argument "1" and closes the loading
     * dialog opened in initData.
     */
    private void handleLibraryError(Throwable e) throws Exception {
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error),"1");
        view.hideLoadingDialog();
        LogUtils.d(e.getMessage());
    }

    /**
     * Setting show to true forces the panel to be displayed, while false lets
     * handleDailySignResponse decide. Failures are only logged, so nothing appears on screen.
     */
    public void loadDailySign(Boolean show) {
        Disposable disposable = ApiManager.getInstance().getService()
                .getSignPanel()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe( result -> handleDailySignResponse(show, result)
                , throwable -> LogUtils.d(throwable.getMessage())
        );

        disposables.add(disposable);
    }

    private void handleDailySignResponse(Boolean show, HttpResponse response) throws Exception{
        if (response.getCode() == 0) {
            DailySignTaskInfo data = (DailySignTaskInfo) response.getData();
            int userId = SPUtils.getInstance().getInt("user_id", -1);
            // The timestamp is stored per user id, with -1 used when no id is saved. A missing
            // entry reads as 0, which is not today, so hasRead is false. Example: user 42, whose
            // entry holds yesterday's time and who has not signed today, gets the panel.
            boolean hasRead = TimeUtils.isToday(SPUtils.getInstance().getLong("daily_check_show_" + userId, 0L));
            //是否为手动刷新 或者 自动展示签到
            if ((!hasRead && !data.signedToday) || show) {
                view.showTaskInfo(data);
            }
        }
    }

    /**
     * Builds one delete entry per library id; the set already rules out duplicates, and an empty
     * set still sends a request with an empty list.
     */
    public void removeItems(HashSet<Integer> selectItems) {
        List<RemoveBean.DelVOsBean> delVOsBeans = new ArrayList<>();
        for (Integer id : selectItems) {
            RemoveBean.DelVOsBean bean = new RemoveBean.DelVOsBean();
            bean.setLibraryId(id);
            delVOsBeans.add(bean);
        }
        RemoveBean bean = new RemoveBean();
        bean.setDelVOs(delVOsBeans);

        Disposable disposable = ApiManager.getInstance().getService()
                .deleteBookshelfBooks(bean)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleRemoveResponse(response), e -> {
                    e.printStackTrace();
                    view.showMessage(R.string.txt_net_is_error);
                });

        disposables.add(disposable);


    }

    private void handleRemoveResponse(HttpResponse response) throws Exception{
        // Codes 0 and 200 both take the else branch; any other code shows the server message
        // together with that code.
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMsg(), response.getCode());
        } else {
            view.onLoadFailed();
        }
    }


    public void checkIn() {
        Disposable disposable = ApiManager.getInstance().getService()
                .sign()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe( response -> handleCheckInResponse(response),
                        e -> {
                            ToastUtils.showToastText("Check in fail");
                            LogUtils.d(e.getMessage());
                        });
        disposables.add(disposable);
    }

    /**
     * Only code 0 counts. It stores the current time under the user's panel key, which stops the
     * automatic popup for the rest of the day. It then reloads the panel with show set to true, so
     * the panel is displayed again with fresh data.
     */
    private void handleCheckInResponse(HttpResponse t) throws Exception{
        if (t.getCode() == 0) {
            ToastUtils.showToastText("Check in success");
            SPUtils.getInstance().put("daily_check_show_" + SPUtils.getInstance().getInt("user_id", -1), System.currentTimeMillis());
            loadDailySign(true);
        }
    }

}
