/*
 * Loads, edits and uploads the account profile for a profile-editing view. onCreate triggers
 * getProfile, whose result fills the view. uploadProfile sends the edited fields as one JSON body
 * and reports success or the server's message. uploadAvatar posts an image file and hands the path
 * returned by the server to the view.
 */
package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;
import app.ui.mine.view.ProfileEditView;
import app.ui.mine.view.ProfileView;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenterImp<ProfileEditView> implements ProfileView {
    public ProfilePresenter(ProfileEditView getPrizeView) {
        super(getPrizeView);
    }

    private void onProfileLoaded(AccountBean accountBean) throws Exception {
        view.setProfile(accountBean);
    }

    /**
     * The view receives the full path of the uploaded image returned by the server, not the local
     * file.
     */
    private void onImageUploaded(FilePathBean pathBean) throws Exception {
        view.setModifyImage(pathBean.getFullPath());
    }

    /**
     * Any profile load error shows the generic network-error text in the empty-error view with
     * "1", whatever the actual cause.
     */
    private void onProfileError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    /**
     * This chain has no handleResult step, so the response code is checked here: 0 marks the view
     * updated and shows the saved text looked up through context, and any other code shows the
     * server's msg.
     */
    private void onProfileUpdated(Context context, HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.setUpdate();
            view.showMessage(context.getString(R.string.save_successfully));
            return;
        }
        view.showMessage(response.getMsg());
    }

    /**
     * Transport or parsing errors show their raw message.
     */
    private void onUpdateError(Throwable throwable) throws Exception {
        com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void onCreate(LifecycleOwner g) {
        getProfile();
    }

    @Override
    public void uploadProfile(Context context, String avatar, String nickname, int gender, String birthday, String email) {
        JsonObject params =new JsonObject();
        params.addProperty("avatar",avatar);
        params.addProperty("nickname",nickname);
        params.addProperty("gender",gender);
        params.addProperty("birthday",birthday);
        params.addProperty("email",email);


        Disposable disposable = ApiManager.getInstance().getService()
                .updateProfile(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> onProfileUpdated(context, o), throwable -> onUpdateError(throwable));
        disposables.add(disposable);
    }

    @Override
    public void getProfile() {
        // handleResult runs before subscribe, so onProfileLoaded receives the AccountBean itself.
        Disposable disposable = ApiManager.getInstance().getService()
                .getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::onProfileLoaded, throwable -> onProfileError(throwable));
        disposables.add(disposable);
    }

    @Override
    public void uploadAvatar(File file) {
        // The file is sent as one multipart part named image, with the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgazePart = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Disposable disposable = ApiManager.getInstance().getService()
                .uploadImage(imgazePart)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::onImageUploaded, throwable -> {
                    DialogTopUpView.getInstance().hideLoadingDialog();
                    LogUtils.debug( "throwable::" + throwable.getMessage());
                    ToastUtils.showToastRes(R.string.txt_upload_pic_error);
                });
        disposables.add(disposable);
    }
}
