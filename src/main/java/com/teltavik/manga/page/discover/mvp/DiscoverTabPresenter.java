/*
 * Loads the discover tab navigation list and, for a selected tab, pulls new notification messages
 * into local storage and refreshes an unread count. selectTab reads the tab's saved notify time,
 * requests messages after it, and either saves them through savePushMessages or goes straight to
 * showSelection. savePushMessages tags each message with the tab id, inserts them on an io thread
 * and, if the insert reports success, stores the first item's notify time as the tab's new
 * watermark. showSelection counts matching messages off the main thread and gives the count to the
 * view. All subscriptions go into the inherited disposables.
 */
package com.teltavik.manga.page.discover.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.EmailValidator;
import app.device.util.SpUtils;
import app.discover.contract.DiscoverTabPresenter2;
import app.discover.contract.DiscoverTabView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DiscoverTabPresenter extends BasePresenterImp<DiscoverTabView> implements DiscoverTabPresenter2 {

  public DiscoverTabPresenter(DiscoverTabView view) {
    super(view);
  }

  @Override
  public void initData() {
    view.showLoadingDialog();
    requestMessages();
  }

  public void requestMessages() {
    Disposable disposable = ApiManager.getInstance().getService()
        .getDiscoverNavList()
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .compose(AndroidScheduler.transformer())
        .subscribe(this::onMessagesLoaded, this::onMessagesError);
    disposables.add(disposable);
  }

  @Override
  public void refresh() {
    requestMessages();

  }

  /**
   * Does nothing; only refresh reloads the navigation list.
   */
  public void loadMore() {

  }

  @Override
  public void releaseView() {

  }

  /**
   * The list goes to the view unchecked, and any earlier error view is cleared.
   */
  private void onMessagesLoaded(List list) throws Exception {
    view.showTabNames(list);
    view.hideEmptyErrorView();
  }

  private void onMessagesError(Throwable throwable) throws Exception {
    LogUtils.e(throwable.getMessage());
    view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
  }

  @Override
  public void selectTab(int navId) {
    // The key is per tab, e.g. tab 5 reads latest_notify_time_5; a tab never saved reads 0.
    long latestNotifyTime = SpUtils.getLong("latest_notify_time_" + navId, 0L);
    // Failures are only logged, so the unread count is not refreshed on this path.
    Disposable disposable = ApiManager.getInstance().getService()
        .listMessages(
            navId,
            latestNotifyTime,
            100,
            0)
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .compose(AndroidScheduler.transformer())
        .subscribe(commonBeanWrapper ->
                onNotifyMessages(navId, commonBeanWrapper),
            throwable -> LogUtils.e(throwable.getMessage())
        );
    disposables.add(disposable);
  }

  private void onNotifyMessages(int navId, CommonBeanWrapper commonBeanWrapper)
      throws Exception {
    // A null wrapper or empty item list skips saving but still refreshes the unread count.
    if (commonBeanWrapper != null
        && CollectionUtils.isNotEmpty(commonBeanWrapper.items)
    ) {
      savePushMessages(navId, commonBeanWrapper.items);
    } else {
      showSelection(EmailValidator.getDefaultFlags(), false);
    }
  }

  /**
   * Requires a non-empty list, since the watermark is read from items.get(0); onNotifyMessages
   * calls it only after that check.
   */
  public final void savePushMessages(int navId, List<MessageBean> items) {
    for (MessageBean bean: items) {
      bean.setPushMessageType(navId);
    }
    // Captured before the background insert; this is the time the next selectTab for the tab will
    // send.
    long notifyTime = items.get(0).getNotifyTime();
    Disposable disposable = Observable.<Boolean>create(emitter ->
        emitter.onNext(MessageManager.getInstance().insertMessages(items)))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(saved -> {
          // The watermark advances only when the insert reports success, so unsaved messages are
          // requested again on the next selectTab.
          if (saved) {
            SpUtils.putLong("latest_notify_time_" + navId, notifyTime);
          }
          // Runs for true and false alike, so the count is refreshed either way.
          onPushSaved(saved);
        }, this::onPushError);
    disposables.add(disposable);
  }

  private void onPushSaved(Boolean aBoolean) throws Exception {
    showSelection(EmailValidator.getDefaultFlags(), false);
  }

  /**
   * The watermark is left as it was, and the error text is shown to the user.
   */
  private void onPushError(Throwable throwable) throws Exception {
    LogUtils.e(throwable.getMessage());
    view.showMessage(throwable.getMessage());
  }

  @Override
  public void showSelection(List<Integer> uidList, boolean isRead) {
    // The count runs on the scheduler chosen by applySchedulers; failures are only printed.
    Disposable disposable = Observable.fromCallable(() ->
        MessageManager.getInstance().countMessagesWithFlag(uidList, isRead))
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onUnreadCount, Throwable::printStackTrace);
    disposables.add(disposable);
  }

  private void onUnreadCount(Integer unreadCount) throws Exception {
    view.refreshNoReadMessageCount(unreadCount);
  }

}
