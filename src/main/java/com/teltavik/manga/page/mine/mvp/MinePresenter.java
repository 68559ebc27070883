package com.teltavik.manga.page.mine.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.EmailValidator;
import app.device.util.SpUtils;
import app.ui.mine.view.DiscoverBannerView;
import app.ui.mine.view.MessageActionPresenter;
import app.model.flag.AccountUpdateEvent;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the mine page: banners, unread count, account refresh and per-type push message
 * sync.
 */
public class MinePresenter extends BasePresenterImp<DiscoverBannerView> implements MessageActionPresenter {
    public MinePresenter(DiscoverBannerView view) {
        super(view);
    }

    /**
     * Fetches banners and hands the list to showBanners. Failures are only printed.
     */
    public void loadUnreadMessages() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getDiscoverBanners()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::showNotifyList, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void showNotifyList(List list) throws Exception {
        view.showBanners(list);
    }

    private void updateUnreadCount(Integer integer) throws Exception {
        view.refreshNoReadMessageCount(integer);
    }

    /**
     * Code 0 hides the loading dialog. The account is saved and an AccountUpdateEvent posted only
     * when data is present. Any other code shows the network error view with tag "1".
     */
    private void handleAccountResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.hideLoadingDialog();
            if (response.getData() != null) {
                SpUtils.saveAccount((AccountBean) response.getData());
                EventBus.getDefault().postSticky(new AccountUpdateEvent());

            }
        } else {
            view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");

        }
    }

    /**
     * The type is carried through so the saved beans and the stored time key match the requested
     * type. Without items, the unread count is refreshed directly with the default flags.
     */
    private void handleMessagesResponse(int type, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && CollectionUtils.isNotEmpty(wrapper.items)) {
            saveMessagesWithType(type, wrapper.items);
        } else {
            updateReadState(EmailValidator.getDefaultFlags(), false);
        }
    }

    /**
     * Items must not be empty, or get(0) throws. The notify time for this type is written only
     * after the insert succeeds.
     */
    public final void saveMessagesWithType(int type, List<MessageBean> items) {
        for (MessageBean bean : items) {
            bean.setPushMessageType(type);
        }

        long notifyTime = items.get(0).getNotifyTime();
        Disposable saveDisposable = Observable
                .create((ObservableEmitter<Boolean> e) -> e.onNext(MessageManager.getInstance().insertMessages(items)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    if (saved) {
                        SpUtils.putValue("latest_notify_time_" + type, notifyTime);
                    }
                    onMessagesSaved(saved);
                }, this::showSaveError);
        disposables.add(saveDisposable);
    }

    /**
     * After an insert, the unread count is recomputed for the default flag set.
     */
    private void onMessagesSaved(Boolean saveResult) throws Exception {
        updateReadState(EmailValidator.getDefaultFlags(), false);
    }

    /**
     * On a save error the message is shown and the unread count is not refreshed.
     */
    private void showSaveError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        view.showMessage(e.getMessage());
    }

    @Override
    public void initData() {
        loadUnreadMessages();
    }

    @Override
    public void updateReadState(List<Integer> messageBeans, boolean isRead) {
        Disposable disposable = Observable
                .fromCallable(() -> MessageManager.getInstance().countMessagesWithFlag(messageBeans, isRead))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::updateUnreadCount, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Only refetches the account; handleAccountResponse decides what the view sees.
     */
    @Override
    public void markAllRead() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleAccountResponse, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void deleteMessage(int type) {
        // Uses the same per-type key that the save methods write; 0 when nothing was stored.
        long notifyTime = SpUtils.getLong("latest_notify_time_" + type, 0L); //获取该类型下记录的最后一条消息拉取的时间
        // Failures are only logged; the view gets no callback.
        Disposable disposable = ApiManager.getInstance().getService()
                .listMessages(type, notifyTime, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe((CommonBeanWrapper wrapper) -> handleMessagesResponse(type, wrapper), (Throwable t) -> LogUtils.e(t.getMessage()));

        disposables.add(disposable);
    }


}
