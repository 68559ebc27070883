package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import c.r.n_2;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.network.api.ApiManager;
import app.core.module.base.network.rx.AndroidScheduler;
import app.core.module.base.network.scheduler.SchedulerProvider;
import app.core.module.base.util.LogUtils;
import app.device.util.ToastUtils;
import app.ui.mine.view.ProfileEditView;
import app.ui.mine.view.ProfileView;

import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

import java.io.File;

import l.b0;
import l.c0;
import l.g0;

/**
 * Loads and edits the account profile and uploads the avatar image.
 */
public class ProfilePresenter extends BasePresenterImp<ProfileEditView> implements ProfileView {
    public ProfilePresenter(ProfileEditView getPrizeView) {
        super(getPrizeView);
    }

    private void onProfileLoaded(AccountBean accountBean) throws Exception {
        view.setProfile(accountBean);
    }

    private void onImageUploaded(FilePathBean pathBean) throws Exception {
        view.setModifyImage(pathBean.getFullPath());
    }

    private void onProfileError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    /**
     * Code 0 means success: the view updates and shows save_successfully, with the passed context
     * used only for that string. Any other code shows the server message.
     */
    private void onProfileUpdated(Context context, HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.setUpdate();
            view.showMessage(context.getString(R.string.save_successfully));
            return;
        }
        view.showMessage(response.getMsg());
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void A(n_2 g) {
        loadProfile();
    }

    @Override
    public void uploadProfile(Context context, String avatar, String nickname, int gender, String birthday, String email) {
        // All five fields are sent on every update.
        m_2 params =new m_2();
        params.u("avatar",avatar);
        params.u("nickname",nickname);
        params.t("gender",gender);
        params.u("birthday",birthday);
        params.u("email",email);


        // Unlike getProfile, this chain has no handleResult step, so the raw response code is
        // checked in onProfileUpdated.
        b_2 disposable = ApiManager.getInstance().getService()
                .updateProfile(params)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(o -> onProfileUpdated(context, o), throwable -> onUpdateError(throwable));
        disposables.b(disposable);
    }

    @Override
    public void getProfile() {
        // Any failure replaces the screen with the network error view, tagged "1".
        b_2 disposable = ApiManager.getInstance().getService()
                .getAccountInfo()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y(this::onProfileLoaded, throwable -> onProfileError(throwable));
        disposables.b(disposable);
    }

    @Override
    public void uploadAvatar(File file) {
        // The file is sent as a form part named "image", under its own file name.
        g0 requestBody = g0.create(b0.d("multipart/form-data"), file);
        c0.b_2 imgazePart = c0.b_2.c("image", file.getName(), requestBody);
        b_2 disposable = ApiManager.getInstance().getService()
                .uploadImage(imgazePart)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y(this::onImageUploaded, throwable -> {
                    DialogTopUpView.getInstance().hideLoadingDialog();
                    LogUtils.debug( "throwable::" + throwable.getMessage());
                    ToastUtils.showToastRes(R.string.txt_upload_pic_error);
                });
        disposables.b(disposable);
    }
}
