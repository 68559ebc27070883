/*
 * Syncs notifications from the server into the local message store and pages them back to the
 * view, with the type passed as an argument instead of held in a field. initData starts with type
 * 0, and queryNotifyTime reads one stored message of that type and passes its notify time to
 * fetchNotifications, or 0 if that read fails. A non-empty reply is stamped and inserted. Every
 * path after the fetch or the insert ends in reloadNotifications, which resets offset and reads
 * the first 20 local rows; offset is a single field whatever type is passed.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.base.mvp.BasePresenter;
import app.base.mvp.LifecycleHelper;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.ui.mine.view.MessageListView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NotificationPresenter extends BasePresenterImp<MessageListView> implements BasePresenter {

    /**
     * Rows already shown; one counter shared by every type value this presenter loads.
     */
    public int offset = 0;

    protected NotificationPresenter(){
        super(null);
    }

    /**
     * Offset 0 replaces the list and any other offset appends the page, and 20 rows signal that
     * more may follow; offset then grows by the page size, e.g. to 20 and then 35 after pages of
     * 20 and 15.
     */
    private void onNotificationsLoaded(List messageBeansFromDB) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(messageBeansFromDB, messageBeansFromDB.size() >= 20);
        } else {
            view.onLoadMoreSuccess(messageBeansFromDB, messageBeansFromDB.size() >= 20);
        }
        offset = offset + messageBeansFromDB.size();
    }

    /**
     * The stored message's notify time is passed on as the time for the server request.
     */
    private void onNotifyTimeLoaded(int type, MessageBean bean) throws Exception {
        fetchNotifications(type, bean.getNotifyTime());
    }

    /**
     * When the local lookup fails, the fetch runs with time 0.
     */
    private void fetchFromStart(int type, Throwable throwable) throws Exception {
        fetchNotifications(type, 0L);
    }

    /**
     * A null or empty reply skips saving and reloads the local rows directly.
     */
    private void handleNotifyResponse(int type, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && CollectionUtils.isNotEmpty(wrapper.items)) {
            saveNotifications(type, wrapper.items);
        } else {
            reloadNotifications(type);
        }
    }


    /**
     * Fetch errors are logged and the list falls back to the local rows.
     */
    private void handleNotifyError(int type, Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        reloadNotifications(type);
    }

    /**
     * The insert result is not checked: success and failure both reload from the first local row.
     */
    private void onNotifySaved(int type, Boolean saveResult) throws Exception {
        reloadNotifications(type);
    }

    private void onNotifySaveError(int type, Throwable throwable) throws Exception {
        reloadNotifications(type);
    }

    private List loadNotifications(int type) throws Exception {
        return MessageManager.getInstance().queryMessages(type, 20, offset);
    }

    @Override
    public void initData() {
        LifecycleHelper.onStart(this);
        queryNotifyTime(0);
    }

    /**
     * Errors here are only printed, so a failed local query leaves the list as it was.
     */
    public void loadPage(int type) {
        Disposable disposable = Observable
                .fromCallable(() -> loadNotifications(type))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onNotificationsLoaded, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    public void reloadNotifications(int type) {
        offset = 0;
        loadPage(type);
    }


    /**
     * In RxJava 2 a null given to onNext is turned into an error, so if queryMessage returns null
     * the chain also ends in fetchFromStart.
     */
    public void queryNotifyTime(int type) {
        Disposable queryDisposable = Observable
                .create((ObservableEmitter<MessageBean> e) -> e.onNext(MessageManager.getInstance().queryMessage(type)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageBean -> onNotifyTimeLoaded(type, messageBean),
                        throwable -> fetchFromStart(type, throwable));
        disposables.add(queryDisposable);
    }

    /**
     * The request passes 1 as its first argument whatever type is; type only decides how the saved
     * rows are stamped and which local rows are reloaded.
     */
    public void fetchNotifications(int type, long time) {
        Disposable disposable = ApiManager.getInstance().getService()
                .listMessages(1, time, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe((CommonBeanWrapper wrapper) -> handleNotifyResponse(type, wrapper),
                        (Throwable throwable) -> handleNotifyError(type, throwable));
        disposables.add(disposable);
    }

    public final void saveNotifications(int type, List<MessageBean> beans) {
        // Rows are stamped with the caller's type before the insert; no notify time is written
        // here, because queryNotifyTime reads it back from the stored rows.
        for (MessageBean bean : beans) {
            bean.setPushMessageType(type);
        }

        Disposable disposable = Observable
                .create((ObservableEmitter<Boolean> e) -> e.onNext(MessageManager.getInstance().insertMessages(beans)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveResult -> onNotifySaved(type, saveResult), throwable -> onNotifySaveError(type, throwable));
        disposables.add(disposable);
    }


}
