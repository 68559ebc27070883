/*
 * Loads the book tags through the API service. It shows a loading dialog first, then gives the
 * view either the list or an empty-error state with the error text.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.BookTagPresenter;
import author.contract.BookTagView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddTagPresenterImpl  extends BasePresenterImp<BookTagView> implements BookTagPresenter {

    public AddTagPresenterImpl(BookTagView addTagView) {
        super(addTagView);
    }

    @Override
    public void loadBookTags() {
        view.showLoadingDialog();

        Disposable disposable = ApiManager.getInstance().getService()
                .getBookTags()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onTagsLoaded, this::onTagsError);
        disposables.add(disposable);
    }

    /**
     * The list is untyped, and it is passed to the view exactly as the service returned it.
     */
    private void onTagsLoaded(List list) throws Exception {
        view.hideLoadingDialog();
        view.configBookTags(list);
    }

    private void onTagsError(Throwable throwable) throws Exception {
        // The loading dialog is not hidden on this path. The empty-error view gets an empty
        // message and the code 1, and a null error message shows as the text null.
        view.showEmptyErrorView("", "1");
        view.showMessage(throwable.getMessage()+"");
    }
}
