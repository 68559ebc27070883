package com.teltavik.manga.page.author.presenter;

import android.content.Context;

import c.r.n_2;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.AuthorInboxPresenterContract;
import app.core.shared.feature.author.contract.AuthorInboxView;
import app.core.shared.base.util.AppUtil;
import app.core.shared.base.util.SpUtils;

import e.d.a.a.k_2;
import e.d.a.a.s;

import g.a.j_2;
import g.a.l_2;
import g.a.t.c.a;
import g.a.u.b_2;

import java.util.List;

public class AuthorInboxPresenter extends BasePresenterImp<AuthorInboxView> implements AuthorInboxPresenterContract {
    public final int pushType;
    public int offset = 0;

    public AuthorInboxPresenter(AuthorInboxView authorInboxView, int type) {
        super(authorInboxView);
        this.pushType = type;
    }

    @Override
    public void refresh() {
        offset = 0;
        loadMessages();
    }

    public void loadMessages() {
        b_2 disposable = j_2.l(this::fetchMessages)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onMessagesLoaded, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    private List fetchMessages() throws Exception {
        return MessageManager.getInstance()
                .queryMessages(pushType, 20, offset);
    }

    private void onMessagesLoaded(List<MessageBean> list) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(list, list.size() >= 20);
        } else {
            view.onLoadMoreSuccess(list, list.size() >= 20);
        }
        offset += list.size();
    }

    @Override
    public void syncNotifications() {
        long time = SpUtils.getLong("latest_notify_time_" + pushType, 0L);
        b_2 disposable = ApiManager.getInstance().getService()
                .getNotifyMessages(pushType, time, 100, 0)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onNotifyResponse, this::onFetchError);
        compositeDisposable.b(disposable);
    }

    private void onNotifyResponse(CommonBeanWrapper<MessageBean> wrapper) throws Exception {
        if (wrapper != null && k_2.b(wrapper.items)) {
            saveMessages(wrapper.items);
        } else {
            refresh();
        }
    }

    private void onFetchError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        refresh();
    }

    private void onMessagesStored(Boolean result) throws Exception {
        refresh();
    }

    private void onStoreError(Throwable throwable) throws Exception {
        refresh();
    }

    @Override
    public void checkNotifySetting(Context context) {
        view.checkNotifySetting(AppUtil.isNotificationEnabled(context));
    }

    @Override
    public void updateMessage(MessageBean bean) {
        b_2 disposable = j_2.f(emitter ->
                emitter.onNext(MessageManager.getInstance().updateMessage(bean)))
                .C(g.a.a0.a.b())
                .q(a.a())
                .w();
        compositeDisposable.b(disposable);
    }

    @Override
    public void deleteMessages(List<Integer> ids) {
        b_2 disposable = j_2.f(emitter -> emitter.onNext(
                MessageManager.getInstance().deleteMessages(ids).booleanValue()
        ))
                .C(g.a.a0.a.b())
                .q(a.a())
                .y(result -> onDeleteSuccess(ids, result), this::onDeleteMessagesError);
        compositeDisposable.b(disposable);
    }

    private void onDeleteMessagesError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void reload() {
        loadMessages();
    }

    private void onDeleteSuccess(List<Integer> ids, Boolean result) throws Exception {
        if (result) {
            view.onDeleteMessageSuccess(ids);
        }
        view.showMessage(R.string.del_success);
    }

    @Override
    public void updateMessageFlag(boolean read) {
        b_2 disposable = j_2.f(emitter -> emitMessages(read, emitter))
                .C(g.a.a0.a.b())
                .q(a.a())
                .w();
        compositeDisposable.b(disposable);
    }

    private void emitMessages(boolean read, l_2 emitter) throws Exception {
        emitter.onNext(MessageManager.getInstance()
                .updateMessageFlag(pushType, read));
    }

    @Override
    public void j0(n_2 owner) {
        super.j0(owner);
        view.showLoadingDialog();
    }

    public final void saveMessages(List<MessageBean> messages) {
        for (MessageBean m : messages) {
            m.setPushMessageType(pushType);
        }
        b_2 disposable = j_2.f(emitter ->
                emitter.onNext(MessageManager.getInstance().insertMessages(messages).booleanValue()))
                .C(g.a.a0.a.b())
                .q(a.a())
                .y(this::onMessagesStored, this::onStoreError);
        compositeDisposable.b(disposable);

        long time = messages.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_" + pushType, time);
    }

}
