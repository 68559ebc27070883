package com.teltavik.manga.page.discover.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.base.network.transformer.AndroidScheduler;
import app.main.core.base.util.MessageTypeUtils;
import app.main.core.base.util.SpUtils;
import app.main.core.ui.page.discover.DiscoverTabPresenterContract;
import app.main.core.ui.page.discover.DiscoverTabView;
import e.d.a.a.k_2;
import e.d.a.a.s;

import g.a.j_2;
import g.a.t.c.a;
import g.a.u.b_2;

import java.util.List;

public class DiscoverTabPresenter extends BasePresenterImp<DiscoverTabView> implements DiscoverTabPresenterContract {

  public DiscoverTabPresenter(DiscoverTabView view) {
    super(view);
  }

  @Override
  public void start() {
    view.showLoadingDialog();
    requestMessages();
  }

  @Override
  public void requestMessages() {
    b_2 disposable = ApiManager.getInstance().getService()
        .getMessageList()
        .e(SchedulerProvider.getInstance().applySchedulers())
        .e(AndroidScheduler.transformer())
        .y(this::onMessagesLoaded, this::onMessagesError);
    compositeDisposable.b(disposable);
  }

  @Override
  public void refresh() {

  }

  @Override
  public void loadMore() {

  }

  @Override
  public void release() {

  }

  private void onMessagesLoaded(List list) throws Exception {
    view.showMessages(list);
    view.hideEmptyErrorView();
  }

  private void onMessagesError(Throwable throwable) throws Exception {
    s.n(throwable.getMessage());
    view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
  }

  @Override
  public void requestNotifyMessages(int navId) {
    long latestNotifyTime = SpUtils.getLong("latest_notify_time_" + navId, 0L);
    b_2 disposable = ApiManager.getInstance().getService()
        .getNotifyMessages(
            navId,
            latestNotifyTime,
            100,
            0)
        .e(SchedulerProvider.getInstance().applySchedulers())
        .e(AndroidScheduler.transformer())
        .y(commonBeanWrapper ->
                onNotifyMessages(navId, commonBeanWrapper),
            throwable -> s.n(throwable.getMessage())
        );
    compositeDisposable.b(disposable);
  }

  private void onNotifyMessages(int navId, CommonBeanWrapper commonBeanWrapper)
      throws Exception {
    if (commonBeanWrapper != null
        && k_2.b(commonBeanWrapper.items)
    ) {
      savePushMessages(navId, commonBeanWrapper.items);
    } else {
      updateReadState(MessageTypeUtils.getMessageTypes(), false);
    }
  }

  public final void savePushMessages(int navId, List<MessageBean> items) {
    for (MessageBean bean: items) {
      bean.setPushMessageType(navId);
    }
    b_2 disposable = j_2.<Boolean>f(emitter ->
        emitter.onNext(MessageManager.getInstance().insertMessages(items)))
        .C(g.a.a0.a.b())
        .q(a.a())
        .y(this::onPushSaved, this::onPushError);
    compositeDisposable.b(disposable);
    long notifyTime = items.get(0).getNotifyTime();
    SpUtils.putLong("latest_notify_time_" + navId, notifyTime);
  }

  private void onPushSaved(Boolean aBoolean) throws Exception {
    updateReadState(MessageTypeUtils.getMessageTypes(), false);
  }

  private void onPushError(Throwable throwable) throws Exception {
    s.n(throwable.getMessage());
    view.showMessage(throwable.getMessage());
  }

  @Override
  public void updateReadState(List<Integer> uidList, boolean isRead) {
    b_2 disposable = j_2.l(() ->
        MessageManager.getInstance().updateMessagesFlag(uidList, isRead))
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onUnreadCount, Throwable::printStackTrace);
    compositeDisposable.b(disposable);
  }

  private void onUnreadCount(Integer unreadCount) throws Exception {
    view.refreshNoReadMessageCount(unreadCount);
  }

}
