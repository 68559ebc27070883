/*
 * Pages an inbox of messages of one push type from the local store in MessageManager, and keeps
 * that store in step with the server. syncMessages asks the server for up to 100 messages, passing
 * a time saved in SpUtils under a key built from the push type. Any results are tagged with the
 * type, inserted locally, and the saved time is advanced when the insert reports true; the
 * success, empty and error paths all end in refreshMessages. Paging runs through the offset field:
 * refreshMessages resets it to 0, each load reads 20 rows from it, and the number returned
 * advances it. Reads, deletes and flag updates run on the io scheduler and deliver on the main
 * thread.
 */
package com.teltavik.manga.page.author.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.MessagePresenter2;
import author.contract.MessageView;
import app.device.util.AppUtil;
import app.device.util.SpUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthorInboxPresenter extends BasePresenterImp<MessageView> implements MessagePresenter2 {
    /**
     * Chooses which local rows are read and flagged, and which SpUtils key holds the sync time.
     */
    public final int pushType;
    /**
     * Counts the rows already shown. Only onMessagesLoaded advances it, and only refreshMessages
     * resets it.
     */
    public int offset = 0;

    public AuthorInboxPresenter(MessageView authorInboxView, int type) {
        super(authorInboxView);
        this.pushType = type;
    }

    @Override
    public void refreshMessages() {
        offset = 0;
        loadMessages();
    }

    public void loadMessages() {
        // Reads the local store instead of calling the API, so no AndroidScheduler transform is
        // applied, and errors go straight to the view as text.
        Disposable disposable = Observable.fromCallable(this::fetchMessages)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onMessagesLoaded, throwable -> view.showMessage(throwable.getMessage()));
        disposables.add(disposable);
    }

    private List fetchMessages() throws Exception {
        return MessageManager.getInstance()
                .queryMessages(pushType, 20, offset);
    }

    private void onMessagesLoaded(List<MessageBean> list) throws Exception {
        // An offset of 0 selects the refresh callback. A full page of 20 reports that more may
        // exist: 20 rows give true and 7 give false. Example: loads of 20 and then 7 leave offset
        // at 27.
        if (offset == 0) {
            view.onRefreshSuccess(list, list.size() >= 20);
        } else {
            view.onLoadMoreSuccess(list, list.size() >= 20);
        }
        // Must come after the view call, so the branch above still sees the old offset.
        offset += list.size();
    }

    @Override
    public void syncMessages() {
        // Defaults to 0 when nothing is stored yet, so the first sync sends 0 as the time.
        long time = SpUtils.getLong("latest_notify_time_" + pushType, 0L);
        Disposable disposable = ApiManager.getInstance().getService()
                .listMessages(pushType, time, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onNotifyResponse, this::onFetchError);
        disposables.add(disposable);
    }

    private void onNotifyResponse(CommonBeanWrapper<MessageBean> wrapper) throws Exception {
        // A null or empty response still refreshes from the local store, and onFetchError does the
        // same.
        if (wrapper != null && CollectionUtils.isNotEmpty(wrapper.items)) {
            saveMessages(wrapper.items);
        } else {
            refreshMessages();
        }
    }

    private void onFetchError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        refreshMessages();
    }

    private void onMessagesStored(Boolean result) throws Exception {
        refreshMessages();
    }

    private void onStoreError(Throwable throwable) throws Exception {
        refreshMessages();
    }

    @Override
    public void queryNotifySetting(Context context) {
        view.checkNotifySetting(AppUtil.isNotificationEnabled(context));
    }

    @Override
    public void readMessage(MessageBean bean) {
        // The value that updateMessage emits has no consumer, and subscribe() ignores it.
        Disposable disposable = Observable.create(emitter ->
                emitter.onNext(MessageManager.getInstance().updateMessage(bean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        disposables.add(disposable);
    }

    @Override
    public void deleteMessages(List<Integer> ids) {
        // booleanValue unboxes the store's result. onDeleteSuccess passes the ids to the view only
        // when that result is true.
        Disposable disposable = Observable.<Boolean>create(emitter -> emitter.onNext(
                MessageManager.getInstance().deleteMessages(ids).booleanValue()
        ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteSuccess(ids, result), this::onDeleteMessagesError);
        disposables.add(disposable);
    }

    private void onDeleteMessagesError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadMoreMessages() {
        loadMessages();
    }

    private void onDeleteSuccess(List<Integer> ids, Boolean result) throws Exception {
        if (result) {
            view.onDeleteMessageSuccess(ids);
            view.showMessage(R.string.del_success);
        }
    }

    @Override
    public void setNotifyEnabled(boolean read) {
        Disposable disposable = Observable.create(emitter -> emitMessages(read, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        disposables.add(disposable);
    }

    private void emitMessages(boolean read, ObservableEmitter emitter) throws Exception {
        // Passes the push type and the flag to the store in one call; the empty subscribe in
        // setNotifyEnabled ignores the emitted value.
        emitter.onNext(MessageManager.getInstance()
                .updateMessageFlag(pushType, read));
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        view.showLoadingDialog();
    }

    /**
     * Needs a non-empty list because it reads the first item's notify time; onNotifyResponse
     * checks this before calling. If the insert does not report true, the stored time is not
     * advanced, and the next sync sends the old time again.
     */
    public final void saveMessages(List<MessageBean> messages) {
        for (MessageBean m : messages) {
            // Tags each message with this presenter's push type before the insert, so queries by
            // type find them.
            m.setPushMessageType(pushType);
        }
        long time = messages.get(0).getNotifyTime();
        Disposable disposable = Observable.<Boolean>create(emitter ->
                emitter.onNext(MessageManager.getInstance().insertMessages(messages).booleanValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result) {
                        SpUtils.putLong("latest_notify_time_" + pushType, time);
                    }
                    onMessagesStored(result);
                }, this::onStoreError);
        disposables.add(disposable);
    }

}
