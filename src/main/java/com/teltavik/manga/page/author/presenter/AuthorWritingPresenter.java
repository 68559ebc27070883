package com.teltavik.manga.page.author.presenter;

import c.r.n_2;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.AuthorWritingPresenterContract;
import app.core.shared.feature.author.contract.AuthorWritingView;
import app.core.shared.base.util.LogUtils;
import app.core.shared.base.util.SpUtils;
import app.core.shared.base.util.ToastUtils;

import e.d.a.a.k_2;
import e.d.a.a.s;

import g.a.j_2;
import g.a.t.c.a;
import g.a.u.b_2;

import java.util.ArrayList;
import java.util.List;

public class AuthorWritingPresenter extends BasePresenterImp<AuthorWritingView> implements AuthorWritingPresenterContract {
    public int pushType;

    public AuthorWritingPresenter(AuthorWritingView authorWritingView, int type) {
        super(authorWritingView);
        this.pushType = type;
    }

    @Override
    public void A(n_2 owner) {
        unsubscribe();
    }


    @Override
    public void loadAuthorBooks(int status, int offset) {
        //获取小说列表
        b_2 disposable = ApiManager.getInstance().getService()
                .getAuthorBooks(status, offset)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onAuthorBookLoaded, this::onBookListError);
        compositeDisposable.b(disposable);
    }

    private void onAuthorBookLoaded(AuthorBook authorBook) throws Exception {
        view.setAuthorList(authorBook);
    }

    private void onBookListError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadProfile() {
        b_2 disposable = ApiManager.getInstance().getService()
                .getAuthorProfile()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onProfileLoaded, this::onProfileError);
        compositeDisposable.b(disposable);
    }

    private void onProfileLoaded(AuthorProfile profile) throws Exception {
        view.setAuthorProfile(profile);
    }

    private void onProfileError(Throwable throwable) throws Exception {
        LogUtils.error(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void j0(n_2 owner) {
        super.j0(owner);
    }

    @Override
    public void loadIncomeRule() {
        b_2 disposable = ApiManager.getInstance().getService()
                .getIncomeRule()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onIncomeRuleLoaded, this::onMessageError);
        compositeDisposable.b(disposable);
    }

    private void onIncomeRuleLoaded(IncomeRule incomeRule) throws Exception {
        ((AuthorWritingView) view).setIncomeRule(incomeRule.getItems());
    }

    private void onMessageError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadMessages() {
        long time = SpUtils.getLong("latest_notify_time_" + pushType, 0L);
        b_2 disposable = ApiManager.getInstance().getService()
                .getNotifyMessages(pushType, time, 100, 0)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onMessagesFetched, throwable ->
                        s.n(throwable.getMessage()));
        compositeDisposable.b(disposable);
    }


    private void onMessagesFetched(CommonBeanWrapper<MessageBean> commonBeanWrapper) throws Exception {
        if (commonBeanWrapper != null && k_2.b(commonBeanWrapper.items)) {
            saveMessages(commonBeanWrapper.items);
        } else {
            loadUnreadCount(getDefaultPushTypes(), false);
        }
    }

    public final void saveMessages(List<MessageBean> messages) {
        for (MessageBean m : messages) {
            m.setPushMessageType(pushType);
        }
        b_2 disposable = j_2
                .f(emitter ->
                        emitter.onNext(MessageManager.getInstance().insertMessages(messages).booleanValue())
                )
                .C(g.a.a0.a.b())
                .q(a.a())
                .y(result -> {
                }, this::onMessageSaveError);
        compositeDisposable.b(disposable);

        long time = messages.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_" + pushType, time);

    }

    private void onMessageSaveError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }



    private void onUnreadCountLoaded(Integer count) throws Exception {
        view.refreshNoReadMessageCount(count);
    }

    public void loadUnreadCount(List<Integer> types, boolean onlyCheckFeedback) {
        b_2 disposable = j_2
                .l(() -> MessageManager.getInstance().updateMessagesFlag(types, onlyCheckFeedback))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onUnreadCountLoaded, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    public List<Integer> getDefaultPushTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(2);
        return types;
    }

    @Override
    public void sendVerifyEmail() {
        b_2 disposable = ApiManager.getInstance()
                .getService()
                .sendVerifyEmail()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(result ->
                        ToastUtils.showToast("Send verify email " + (result ? "success" : "fail")),
                        throwable ->
                                ToastUtils.showToast(throwable.getMessage() + ""));
        compositeDisposable.b(disposable);
    }
}
