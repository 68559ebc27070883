package com.teltavik.manga.page.author.presenter;

import c.r.n_2;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.AuthorInformationPresenterContract;
import app.core.shared.feature.author.contract.AuthorInformationView;
import app.core.shared.base.util.LogUtils;
import app.core.shared.base.util.ToastUtils;

import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

import java.io.File;

import l.b0;
import l.c0;
import l.g0;

public class AuthorInformationPresenter extends BasePresenterImp<AuthorInformationView> implements AuthorInformationPresenterContract {

    public AuthorInformationPresenter(AuthorInformationView authorInformationView) {
        super(authorInformationView);
    }

    @Override
    public void A(n_2 owner) {
        unsubscribe();
    }


    @Override
    public void register(String avatar, String authorName, int gender, String email, String desc) {
        m_2 jsonObject = new m_2();
        jsonObject.u("avatar", avatar);
        jsonObject.u("authorName", authorName);
        jsonObject.t("gender", gender);
        jsonObject.u("email", email);
        jsonObject.u("desc", desc);
        //发起注册申请
        b_2 disposable = ApiManager.getInstance().getService()
                .registerAuthor(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onRegisterResponse, this::onRegisterError);
        compositeDisposable.b(disposable);
    }

    private void onRegisterResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.setAuthorRegister();
        } else {
            view.showMessage(response.getMsg());
        }
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadProfile() {
        b_2 disposable = ApiManager.getInstance().getService()
                .getAuthorProfile()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onProfileLoaded, this::onProfileLoadError);
        compositeDisposable.b(disposable);
    }

    private void onProfileLoaded(AuthorProfile profile) throws Exception {
        view.setAuthorProfile(profile);
    }

    private void onProfileLoadError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void updateAuthor(int id, String avatar, String authorName, int gender, String email, String desc) {
        m_2 jsonObject = new m_2();
        jsonObject.t("authorId", id);
        jsonObject.u("avatar", avatar);
        jsonObject.u("authorName", authorName);
        jsonObject.t("gender", gender);
        jsonObject.u("email", email);
        jsonObject.u("desc", desc);

        b_2 disposable = ApiManager.getInstance().getService()
                .updateAuthorInfo(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onUpdateResponse, this::onUpdateError);
        compositeDisposable.b(disposable);

    }

    private void onUpdateResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.setAuthorUpdate();
        } else {
            view.showMessage(response.getMsg());
        }
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void uploadAvatar(File file) {
        g0 requestBody = g0.create(b0.d("multipart/form-data"), file);
        c0.b_2 body = c0.b_2
                .c("image", file.getName(), requestBody);
        b_2 disposable = ApiManager.getInstance().getService().uploadImage(body)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onImageUploaded, throwable -> {
                    DialogTopUpView.getInstance().hideLoadingDialog();
                    LogUtils.debug("throwable::" + throwable.getMessage());
                    ToastUtils.showToastRes(R.string.txt_upload_pic_error);
                });
        compositeDisposable.b(disposable);


    }

    private void onImageUploaded(FilePathBean fileBean) throws Exception {
        view.setModifyImage(fileBean.getFullPath());
    }
}
