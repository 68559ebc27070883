/*
 * Edits one chapter, held in the public chapter field. loadChapter either fetches that chapter
 * from the server or writes the given ids into the placeholder, and then hands it to the view.
 * updateChapter, saveDraft and publishChapter each copy the title and content into that same
 * object and set a different state code. Each then sends the whole object as JSON through
 * submitChapter. deleteChapter sends a delete request only when the held state is 5; otherwise it
 * goes through saveDraft. A successful save or delete posts a sticky string event on the default
 * EventBus, and every subscription is added to the inherited disposables.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.ChapterEditPresenter;
import author.contract.ChapterEditView;
import app.device.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddChapterPresenterImpl extends BasePresenterImp<ChapterEditView> implements ChapterEditPresenter {

    /**
     * Starts with -1 in its first three constructor arguments and empty strings in the last two.
     * loadChapter either replaces it with the fetched bean or writes bookId and id into it, and
     * each save method changes whichever instance is held at that moment.
     */
    public BookChapterBean chapter = new BookChapterBean(-1, -1, -1,
            1, "", "");


    public AddChapterPresenterImpl(ChapterEditView addChapterView) {
        super(addChapterView);
    }

    /**
     * 提交审核
     *
     * @param title   标题
     * @param content 内容
     */
    @Override
    public void updateChapter(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        // Only this state code differs from saveDraft and publishChapter. It stays on the held
        // chapter, where deleteChapter reads it later.
        chapter.state = 4;
        submitChapter();

    }

    /**
     * 保存为草稿
     *
     * @param title   标题
     * @param content 内容
     */
    public void saveDraft(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 5;
        submitChapter();

    }

    /**
     * Gson serialises every field of the held chapter, state included, into a JsonObject. The
     * loading dialog shown here is hidden by both result callbacks, and the subscription joins the
     * inherited disposables.
     */
    public final void submitChapter() {
        view.showLoadingDialog();
        JsonObject jsonObject = new JsonParser()
                .parse(new Gson().toJson(chapter)).getAsJsonObject();
        Disposable disposable = ApiManager.getInstance().getService()
                .updateChapter(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onSaveResult, this::onSaveError);
        disposables.add(disposable);
    }

    private void onSaveResult(Boolean result) throws Exception {
        view.hideLoadingDialog();
        // A false result hides the dialog but neither calls saveSuccess nor posts the event.
        if (result) {
            EventBus.getDefault().postSticky("AuthorEvent.EVENT_CHAPTER_MODIFY");
            view.saveSuccess();
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        // Adding the empty string turns a null message into the text null, so the toast never gets
        // null.
        ToastUtils.showToastText("" + throwable.getMessage());
    }

    @Override
    public void loadChapter(int bookId, int chapterId) {
        // The request is sent only when both ids are set. Example: loadChapter(12, -1) skips it,
        // writes 12 and -1 into the placeholder and configures the view at once.
        if (bookId != -1 && chapterId != -1) {
            Disposable disposable = ApiManager.getInstance().getService()
                    .getChapterContent(bookId, chapterId)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(AndroidScheduler.transform())
                    .subscribe(this::onChapterConfigured, throwable -> ToastUtils.showToastText(throwable.getMessage() + ""));
            disposables.add(disposable);
        } else {
            chapter.bookId = bookId;
            chapter.id = chapterId;
            view.configChapterContent(chapter);
        }

    }


    private void onChapterConfigured(BookChapterBean bean) throws Exception {
        // Replaces the held chapter, so later saves send the fetched bean's fields, including its
        // server state.
        this.chapter = bean;
        view.configChapterContent(bean);
    }

    @Override
    public BookChapterBean getChapter() {
        return chapter;
    }

    @Override
    public void deleteChapter(String title, String content) {
        // Only a held state of 5 is deleted on the server. Any other state, such as one left by
        // updateChapter or publishChapter, goes through saveDraft, which sets state 5 before
        // submitting, so a second call then takes the delete branch.
        if (chapter.state != 5) {
            saveDraft(title, content);
        } else {
            chapter.title = title;
            chapter.content = content;

            JsonObject jsonObject = new JsonParser()
                    .parse(new Gson().toJson(chapter)).getAsJsonObject();
            Disposable disposable = ApiManager.getInstance().getService()
                    .deleteChapter(jsonObject)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(AndroidScheduler.transform())
                    .subscribe(this::onDeleteResult, throwable -> ToastUtils.showToastText(throwable.getMessage() + ""));

            disposables.add(disposable);
        }

    }

    private void onDeleteResult(Boolean result) throws Exception {
        if (result) {

            view.deleteSuccess();
            // Here the view is told before the sticky event is posted, the reverse of the order in
            // onSaveResult.
            EventBus.getDefault().postSticky("AuthorEvent.EVENT_CHAPTER_MODIFY");
        }
    }

    /**
     * Sets state 1, the third state code that is sent through submitChapter.
     */
    public void publishChapter(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 1;
        submitChapter();
    }
}
