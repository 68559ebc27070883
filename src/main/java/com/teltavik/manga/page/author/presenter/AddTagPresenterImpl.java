package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.AddTagPresenterContract;
import app.core.shared.feature.author.contract.AddTagView;

import g.a.u.b_2;

import java.util.List;

public class AddTagPresenterImpl  extends BasePresenterImp<AddTagView> implements AddTagPresenterContract {

    public AddTagPresenterImpl(AddTagView addTagView) {
        super(addTagView);
    }

    @Override
    public void loadTags() {
        view.showLoadingDialog();

        b_2 disposable = ApiManager.getInstance().getService()
                .getBookTags()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onTagsLoaded, this::onTagsError);
        compositeDisposable.b(disposable);
    }

    private void onTagsLoaded(List list) throws Exception {
        view.hideLoadingDialog();
        view.configBookTags(list);
    }

    private void onTagsError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");
        view.showMessage(throwable.getMessage()+"");
    }
}
