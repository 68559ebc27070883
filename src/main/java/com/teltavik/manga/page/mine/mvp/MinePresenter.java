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
import app.core.module.base.network.rx.AndroidScheduler;
import app.core.module.base.network.scheduler.SchedulerProvider;
import app.device.util.EmailValidator;
import app.device.util.SpUtils;
import app.ui.mine.view.DiscoverBannerView;
import app.ui.mine.view.MessageActionPresenter;
import app.core.module.page.mine.event.AccountUpdateEvent;

import e.d.a.a.k_2;
import e.d.a.a.s;

import g.a.j_2;
import g.a.l_2;
import g.a.u.b_2;

import java.util.List;

import n.a.a.c_2;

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
        b_2 disposable = ApiManager.getInstance().getService()
                .getBanners()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y(this::showNotifyList, Throwable::printStackTrace);
        disposables.b(disposable);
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
                c_2.c().o(new AccountUpdateEvent());

            }
        } else {
            view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");

        }
    }

    /**
     * The type is carried through so the saved beans and the stored time key match the requested
     * type. Without items, the unread count is refreshed directly with the default flags.
     */
    private void handleMessagesResponse(int type, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && k_2.b(wrapper.items)) {
            saveMessagesWithType(type, wrapper.items);
        } else {
            updateReadState(EmailValidator.getDefaultFlags(), false);
        }
    }

    /**
     * Items must not be empty, or get(0) throws. The notify time for this type is written when the
     * insert starts, not when it finishes.
     */
    public final void saveMessagesWithType(int type, List<MessageBean> items) {
        for (MessageBean bean : items) {
            bean.setPushMessageType(type);
        }

        b_2 saveDisposable = j_2
                .f((l_2<Boolean> e) -> e.onNext(MessageManager.getInstance().insertMessages(items)))
                .C(g.a.a0.a.b())
                .q(g.a.t.c.a.a())
                .y(this::onMessagesSaved, this::showSaveError);
        disposables.b(saveDisposable);

        long notifyTime = items.get(0).getNotifyTime();
        SpUtils.putValue("latest_notify_time_" + type, notifyTime);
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
        s.n(e.getMessage());
        view.showMessage(e.getMessage());
    }

    @Override
    public void initData() {
        loadUnreadMessages();
    }

    @Override
    public void updateReadState(List<Integer> messageBeans, boolean isRead) {
        b_2 disposable = j_2
                .l(() -> MessageManager.getInstance().updateMessagesFlag(messageBeans, isRead))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::updateUnreadCount, Throwable::printStackTrace);
        disposables.b(disposable);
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
        b_2 disposable = ApiManager.getInstance().getService()
                .getAccountInfo()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::handleAccountResponse, Throwable::printStackTrace);
        disposables.b(disposable);
    }

    @Override
    public void deleteMessage(int type) {
        // Uses the same per-type key that the save methods write; 0 when nothing was stored.
        long notifyTime = SpUtils.getLong("latest_notify_time_" + type, 0L); //获取该类型下记录的最后一条消息拉取的时间
        // Failures are only logged; the view gets no callback.
        b_2 disposable = ApiManager.getInstance().getService()
                .getPushMessages(type, notifyTime, 100, 0)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y((CommonBeanWrapper wrapper) -> handleMessagesResponse(type, wrapper), (Throwable t) -> s.n(t.getMessage()));

        disposables.b(disposable);
    }


}
