package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;

import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.AddChapterPresenterContract;
import app.core.shared.feature.author.contract.AddChapterView;
import app.core.shared.base.util.ToastUtils;

import e.k.d.e_2;
import e.k.d.m_2;
import e.k.d.n_2;

import g.a.u.b_2;

import n.a.a.c_2;

public class AddChapterPresenterImpl extends BasePresenterImp<AddChapterView> implements AddChapterPresenterContract {

    public BookChapterBean chapter = new BookChapterBean(-1, -1, -1,
            1, "", "");


    public AddChapterPresenterImpl(AddChapterView addChapterView) {
        super(addChapterView);
    }

    /**
     * 提交审核
     *
     * @param title   标题
     * @param content 内容
     */
    @Override
    public void submitForReview(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 4;
        submitChapter();

    }

    /**
     * 保存为草稿
     *
     * @param title   标题
     * @param content 内容
     */
    public void saveChapterDraft(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 5;
        submitChapter();

    }

    public final void submitChapter() {
        view.showLoadingDialog();
        m_2 jsonObject = new n_2()
                .a(new e_2().r(chapter)).i();
        b_2 disposable = ApiManager.getInstance().getService()
                .addChapter(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onSaveResult, this::onSaveError);
        compositeDisposable.b(disposable);
    }

    private void onSaveResult(Boolean result) throws Exception {
        view.hideLoadingDialog();
        if (result) {
            c_2.c().o("AuthorEvent.EVENT_CHAPTER_MODIFY");
            view.saveSuccess();
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        ToastUtils.showToast("" + throwable.getMessage());
    }

    @Override
    public void loadChapter(int bookId, int chapterId) {
        if (bookId != -1 && chapterId != -1) {
            b_2 disposable = ApiManager.getInstance().getService()
                    .getChapterDetail(bookId, chapterId)
                    .e(SchedulerProvider.getInstance().applySchedulers())
                    .e(AndroidScheduler.transform())
                    .y(this::onChapterConfigured, throwable -> ToastUtils.showToast(throwable.getMessage() + ""));
            compositeDisposable.b(disposable);
        } else {
            chapter.bookId = bookId;
            chapter.id = chapterId;
            view.configChapterContent(chapter);
        }

    }


    private void onChapterConfigured(BookChapterBean bean) throws Exception {
        this.chapter = bean;
        view.configChapterContent(bean);
    }

    @Override
    public BookChapterBean getChapter() {
        return chapter;
    }

    @Override
    public void saveChapter(String title, String content) {
        if (chapter.state != 5) {
            saveChapterDraft(title, content);
        } else {
            chapter.title = title;
            chapter.content = content;

            m_2 jsonObject = new n_2()
                    .a(new e_2().r(chapter)).i();
            b_2 disposable = ApiManager.getInstance().getService()
                    .updateChapter(jsonObject)
                    .e(SchedulerProvider.getInstance().applySchedulers())
                    .e(AndroidScheduler.transform())
                    .y(this::onDeleteResult, throwable -> ToastUtils.showToast(throwable.getMessage() + ""));

            compositeDisposable.b(disposable);
        }

    }

    private void onDeleteResult(Boolean result) throws Exception {
        if (result) {

            view.deleteSuccess();
            c_2.c().o("AuthorEvent.EVENT_CHAPTER_MODIFY");
        }
    }

    @Override
    public void publishChapter(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 1;
        submitChapter();
    }
}
