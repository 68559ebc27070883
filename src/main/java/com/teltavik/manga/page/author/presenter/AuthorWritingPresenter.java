/*
 * Feeds the author home view. loadBooksPage, loadAuthorInfo and loadIncomeRule each fetch from the
 * API service and hand the result to the view. loadAuthorBooks fetches up to 100 messages for
 * pushType, using the time stored in SpUtils, and stores any it gets locally. Whether or not
 * messages arrive, it then counts stored messages of the default types for
 * refreshNoReadMessageCount; a network error on the fetch is only logged. loadNoReadMessageCount
 * requests a verification email and toasts the outcome.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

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
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.AuthorHomePresenter;
import author.contract.AuthorHomeView;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthorWritingPresenter extends BasePresenterImp<AuthorHomeView> implements AuthorHomePresenter {
    /**
     * Chooses which SpUtils time key is read and written, and which type each fetched message is
     * tagged with. The count step uses getDefaultPushTypes instead.
     */
    public int pushType;

    public AuthorWritingPresenter(AuthorHomeView authorWritingView, int type) {
        super(authorWritingView);
        this.pushType = type;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }


    /**
     * Passes status and offset to the service unchanged, and the view gets each result as one
     * AuthorBook.
     */
    @Override
    public void loadBooksPage(int status, int offset) {
        //获取小说列表
        Disposable disposable = ApiManager.getInstance().getService()
                .listAuthorBooks(status, offset)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onAuthorBookLoaded, this::onBookListError);
        disposables.add(disposable);
    }

    private void onAuthorBookLoaded(AuthorBook authorBook) throws Exception {
        view.setAuthorList(authorBook);
    }

    private void onBookListError(Throwable throwable) throws Exception {
        // Shows the txt_net_is_error string with the code 1 in the empty view, and then the raw
        // error text.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadAuthorInfo() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getAuthorProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onProfileLoaded, this::onProfileError);
        disposables.add(disposable);
    }

    private void onProfileLoaded(AuthorProfile profile) throws Exception {
        view.setAuthorProfile(profile);
    }

    private void onProfileError(Throwable throwable) throws Exception {
        app.device.util.LogUtils.error(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
    }

    @Override
    public void loadIncomeRule() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getIncomeRule()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onIncomeRuleLoaded, this::onMessageError);
        disposables.add(disposable);
    }

    /**
     * Only the items of the income rule reach the view.
     */
    private void onIncomeRuleLoaded(IncomeRule incomeRule) throws Exception {
        ((AuthorHomeView) view).setIncomeRule(incomeRule.getItems());
    }

    private void onMessageError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadAuthorBooks() {
        // Uses the same latest_notify_time_ key and the same arguments (time, 100, 0) as
        // AuthorInboxPresenter.syncMessages. Both presenters therefore advance one stored time for
        // a given push type.
        long time = SpUtils.getLong("latest_notify_time_" + pushType, 0L);
        Disposable disposable = ApiManager.getInstance().getService()
                .listMessages(pushType, time, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onMessagesFetched, throwable ->
                        LogUtils.e(throwable.getMessage()));
        disposables.add(disposable);
    }


    private void onMessagesFetched(CommonBeanWrapper<MessageBean> commonBeanWrapper) throws Exception {
        // Both branches end in loadUnreadCount with the default types. A network error on the
        // fetch only logs and skips the count.
        if (commonBeanWrapper != null && CollectionUtils.isNotEmpty(commonBeanWrapper.items)) {
            saveMessages(commonBeanWrapper.items);
        } else {
            loadUnreadCount(getDefaultPushTypes(), false);
        }
    }

    public final void saveMessages(List<MessageBean> messages) {
        for (MessageBean m : messages) {
            m.setPushMessageType(pushType);
        }
        // Needs at least one message, which the caller checks. The stored time advances only when
        // the insert reports true, but the count reload runs either way.
        long time = messages.get(0).getNotifyTime();
        Disposable disposable = Observable
                .<Boolean>create(emitter ->
                        emitter.onNext(MessageManager.getInstance().insertMessages(messages).booleanValue())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result) {
                        SpUtils.putLong("latest_notify_time_" + pushType, time);
                    }
                    loadUnreadCount(getDefaultPushTypes(), false);
                }, this::onMessageSaveError);
        disposables.add(disposable);

    }

    private void onMessageSaveError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }



    private void onUnreadCountLoaded(Integer count) throws Exception {
        view.refreshNoReadMessageCount(count);
    }

    /**
     * Counts from the local store on the SchedulerProvider schedulers. Errors only print a stack
     * trace and leave the shown count unchanged.
     */
    public void loadUnreadCount(List<Integer> types, boolean onlyCheckFeedback) {
        Disposable disposable = Observable
                .fromCallable(() -> MessageManager.getInstance().countMessagesWithFlag(types, onlyCheckFeedback))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUnreadCountLoaded, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Builds a new one-element list holding 2 on each call, so callers may change it freely.
     */
    public List<Integer> getDefaultPushTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(2);
        return types;
    }

    @Override
    public void loadNoReadMessageCount() {
        // Calls the verify-email endpoint and toasts a fixed English message for a true or false
        // result. Nothing is sent to the view.
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getAuthorVerifyEmail()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(result ->
                        ToastUtils.showToastText("Send verify email " + (result ? "success" : "fail")),
                        throwable ->
                                ToastUtils.showToastText(throwable.getMessage() + ""));
        disposables.add(disposable);
    }
}
