/*
 * Shows one push-message type as a paged list that is filled from the local message store after a
 * sync with the server. loadFirstPage asks the server for messages of this type since the notify
 * time saved for it. A non-empty reply is stamped with the type and inserted through
 * MessageManager, and the first item's time is saved. The fetch and the insert each end in
 * selectAll on success or failure, and selectAll resets offset and reads the first local page.
 * loadNextPage reads further local pages of 20 from offset, which onMessagesLoaded advances after
 * each page; reading, deleting and flag updates run on the io scheduler and report back on the
 * main thread.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.data.manager.MessageManager;
import app.base.mvp.LifecycleHelper;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.SpUtils;
import app.ui.mine.view.MessageManageView;
import app.ui.mine.view.MessagePresenter2;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MessagePresenter extends BasePresenterImp<MessageManageView> implements MessagePresenter2 {

    /**
     * Number of local rows already handed to the view; while it is 0 the next loaded page replaces
     * the list instead of being appended.
     */
    public int offset = 0;
    /**
     * Message type this presenter lists; it scopes the server request, the local queries, the flag
     * update and the key under which the notify time is saved.
     */
    public final int pushMessageType;

    public MessagePresenter(MessageManageView view, int pushMessageType) {
        super(view);
        this.pushMessageType = pushMessageType;
    }

    /**
     * Routes a local page to refresh or load-more depending on whether offset is still 0, then
     * advances offset by the page size. A full page of 20 is taken to mean more may follow: from
     * offset 0 a page of 20 refreshes with hasMore true and sets offset to 20, and a next page of
     * 7 appends with hasMore false and sets offset to 27.
     */
    private void onMessagesLoaded(List messageBeansFromDB) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(messageBeansFromDB, messageBeansFromDB.size() >= 20);
        } else {
            view.onLoadMoreSuccess(messageBeansFromDB, messageBeansFromDB.size() >= 20);
        }
        offset = offset + messageBeansFromDB.size();
    }

    /**
     * Whatever the insert returned, the list is rebuilt from the first local page.
     */
    private void onSaveFinished(Boolean saveResult) throws Exception {
        selectAll();
    }

    /**
     * A failed insert still reloads the first local page, so the view shows the rows stored
     * before.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        selectAll();
    }


    /**
     * List entries are removed only on a true result, and the del_success message is shown only then.
     */
    private void onDeleteResult(List<Integer> messageBeans, Boolean deleteResult) throws Exception {
        if (deleteResult) {
            view.onDeleteMessageSuccess(messageBeans);
            view.showMessage(R.string.del_success);
        }
    }

    /**
     * Called inside fromCallable, so the query runs on whatever scheduler applySchedulers
     * subscribes on; it asks for 20 rows of this type starting at the current offset.
     */
    private List loadMessages() throws Exception {
        return MessageManager.getInstance().queryMessages(pushMessageType, 20, offset);
    }

    /**
     * A reply with items goes through saveMessages, whose completion reloads the list; a null or
     * empty reply skips saving and reloads at once, which also keeps saveMessages from reading the
     * first item of an empty list.
     */
    private void handleMessagesResponse(CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && CollectionUtils.isNotEmpty(wrapper.items)) {
            saveMessages(wrapper.items);
        } else {
            selectAll();
        }
    }

    /**
     * Used for local query and delete failures: logs the message and shows the same text to the
     * user.
     */
    private void showErrorMessage(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }


    /**
     * A failed server fetch is only logged; the list still loads from what is stored locally.
     */
    private void handleLoadError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        selectAll();
    }

    /**
     * Passes the flag update's result straight to the emitter; setEditMode calls it on the io
     * scheduler.
     */
    private void emitUnreadStatus(boolean b, ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(MessageManager.getInstance().updateMessageFlag(pushMessageType, b));
    }


    @Override
    public void initData() {
        // LifecycleHelper.onStart runs before the loading dialog is shown and the server sync
        // starts.
        LifecycleHelper.onStart(this);
        view.showLoadingDialog();
        loadFirstPage();
    }

    /**
     * Local page query at the current offset. Failures are logged and shown to the view as a message.
     */
    public void loadFirstPage2() {
        Disposable disposable = Observable
                .fromCallable(this::loadMessages)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onMessagesLoaded, this::showErrorMessage);
        disposables.add(disposable);
    }

    @Override
    public void loadFirstPage() {

        // The default 0L is used when no time has been stored for this type yet.
        long notifyTime = SpUtils.getLong("latest_notify_time_" + pushMessageType, 0L); //获取该类型下记录的最后一条消息拉取的时间

        // The local paging offset plays no part in this request; local paging starts afterwards in
        // selectAll.
        Disposable disposable = ApiManager.getInstance().getService()
                .listMessages(pushMessageType, notifyTime, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::handleMessagesResponse, this::handleLoadError);

        disposables.add(disposable);
    }

    @Override
    public void loadNextPage() {
        // Continues from the current offset without resetting it, so each call appends the next
        // local page.
        loadFirstPage2();
    }

    @Override
    public void readMessage(MessageBean bean) {
        // The update result is emitted, but the subscriber ignores it, so the view is not told.
        Disposable disposable = Observable.create(emitter -> emitter.onNext(MessageManager.getInstance().updateMessage(bean)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        disposables.add(disposable);

    }

    @Override
    public void deleteMessages(List<Integer> messageBeans) {
        // The same id list passed to the store is handed to onDeleteResult, so the view removes
        // exactly the ids that were sent for deletion.
        Disposable disposable = Observable
                .create((ObservableEmitter<Boolean> e) -> e.onNext(MessageManager.getInstance().deleteMessages(messageBeans)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isDelSuccess -> {
                    onDeleteResult(messageBeans, isDelSuccess);
                }, this::showErrorMessage);

        disposables.add(disposable);
    }

    @Override
    public void selectAll() {
        // Resetting offset first makes onMessagesLoaded treat the next page as a refresh.
        offset = 0;
        loadFirstPage2();
    }

    @Override
    public void setEditMode(boolean isPlus) {
        // Sends isPlus to updateMessageFlag for this type; the outcome is ignored and the list is
        // not reloaded.
        Disposable disposable = Observable
                .create((ObservableEmitter<Boolean> emitter) -> emitUnreadStatus(isPlus, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        disposables.add(disposable);
    }

    /**
     * 保存消息
     */
    public final void saveMessages(List<MessageBean> messageBeans) {
        // Stamps each incoming bean with this presenter's type, so the stored rows carry the type
        // that later goes to queryMessages.
        for (MessageBean bean : messageBeans) {
            bean.setPushMessageType(pushMessageType);
        }


        // Items must not be empty, or get(0) throws. The stored time comes from the first item. It
        // is written only after the insert completes successfully.
        long notifyTime = messageBeans.get(0).getNotifyTime();

        Disposable disposable = Observable
                .create((ObservableEmitter<Boolean> e) -> e.onNext(MessageManager.getInstance().insertMessages(messageBeans)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveResult -> {
                    if (saveResult) {
                        // Uses the same key that loadFirstPage reads, so the next sync passes this
                        // time to listMessages.
                        SpUtils.putValue("latest_notify_time_" + pushMessageType, notifyTime);
                    }
                    onSaveFinished(saveResult);
                }, this::onSaveError);
        disposables.add(disposable);
    }


}
