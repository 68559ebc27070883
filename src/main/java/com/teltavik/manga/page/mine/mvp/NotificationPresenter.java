package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.base.mvp.BasePresenter;
import app.base.mvp.LifecycleHelper;
import app.network.api.ApiManager;
import app.core.module.base.network.rx.AndroidScheduler;
import app.core.module.base.network.scheduler.SchedulerProvider;
import app.core.module.page.mine.contract.NotificationListView;

import e.d.a.a.k_2;
import e.d.a.a.s;

import g.a.j_2;
import g.a.l_2;
import g.a.t.c.a;
import g.a.u.b_2;

import java.util.List;

/**
 * Syncs notifications. The time comes from a locally stored message, then the presenter fetches,
 * saves, and pages the local list 20 rows at a time.
 */
public class NotificationPresenter extends BasePresenterImp<NotificationListView> implements BasePresenter {

    public int offset = 0;

    protected NotificationPresenter(){
        super(null);
    }

    /**
     * Same paging rule as the message list: offset 0 refreshes, anything else appends, and a batch
     * of 20 means more may follow.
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
     * The notify time of the message returned by queryMessage is the time sent to the server.
     */
    private void onNotifyTimeLoaded(int type, MessageBean bean) throws Exception {
        fetchNotifications(type, bean.getNotifyTime());
    }

    /**
     * If that local query errors, the fetch starts from time 0 instead.
     */
    private void fetchFromStart(int type, Throwable throwable) throws Exception {
        fetchNotifications(type, 0L);
    }

    private void handleNotifyResponse(int type, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && k_2.b(wrapper.items)) {
            saveNotifications(type, wrapper.items);
        } else {
            reloadNotifications(type);
        }
    }


    /**
     * Every server or save outcome ends in reloadNotifications, so the view always receives the
     * local list.
     */
    private void handleNotifyError(int type, Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        reloadNotifications(type);
    }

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
        // The first sync always uses type 0.
        queryNotifyTime(0);
    }

    public void loadPage(int type) {
        b_2 disposable = j_2
                .l(() -> loadNotifications(type))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onNotificationsLoaded, Throwable::printStackTrace);
        disposables.b(disposable);
    }

    public void reloadNotifications(int type) {
        offset = 0;
        loadPage(type);
    }


    public void queryNotifyTime(int type) {
        b_2 queryDisposable = j_2
                .f((l_2<MessageBean> e) -> e.onNext(MessageManager.getInstance().queryMessage(type)))
                .C(g.a.a0.a.b())
                .q(a.a())
                .y(messageBean -> onNotifyTimeLoaded(type, messageBean),
                        throwable -> fetchFromStart(type, throwable));
        disposables.b(queryDisposable);
    }

    public void fetchNotifications(int type, long time) {
        // The request always asks for type 1. The type argument only labels saved beans and
        // selects which local list reloads.
        b_2 disposable = ApiManager.getInstance().getService()
                .getPushMessages(1, time, 100, 0)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y((CommonBeanWrapper wrapper) -> handleNotifyResponse(type, wrapper),
                        (Throwable throwable) -> handleNotifyError(type, throwable));
        disposables.b(disposable);
    }

    /**
     * Unlike the other save paths, no notify time is written here. The next sync reads the time
     * from a stored message instead.
     */
    public final void saveNotifications(int type, List<MessageBean> beans) {
        for (MessageBean bean : beans) {
            bean.setPushMessageType(type);
        }

        b_2 disposable = j_2
                .f((l_2<Boolean> e) -> e.onNext(MessageManager.getInstance().insertMessages(beans)))
                .C(g.a.a0.a.b())
                .q(a.a())
                .y(saveResult -> onNotifySaved(type, saveResult), throwable -> onNotifySaveError(type, throwable));
        disposables.b(disposable);
    }


}
