/*
 * Backs the author profile form. registerAuthor and updateAuthor build a JsonObject from the form
 * fields by hand and send it; loadAuthorProfile fetches the current profile; uploadAvatar sends an
 * image as multipart form data and gives the view the returned full path. Register and update
 * results come back as HttpResponse, and code 0 takes the success branch while any other code
 * shows the server message. Request errors are shown to the user, and each subscription is added
 * to the inherited disposables.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.AuthorInformationPresenterContract;
import author.contract.AuthorInformationView;
import app.device.util.ToastUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthorInformationPresenter extends BasePresenterImp<AuthorInformationView> implements AuthorInformationPresenterContract {

    public AuthorInformationPresenter(AuthorInformationView authorInformationView) {
        super(authorInformationView);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }


    @Override
    public void registerAuthor(String avatar, String authorName, int gender, String email, String desc) {
        // These five keys form the register body, and updateAuthor sends the same five plus
        // authorId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("avatar", avatar);
        jsonObject.addProperty("authorName", authorName);
        jsonObject.addProperty("gender", gender);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("desc", desc);
        //发起注册申请
        Disposable disposable = ApiManager.getInstance().getService()
                .registerAuthor(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRegisterResponse, this::onRegisterError);
        disposables.add(disposable);
    }

    private void onRegisterResponse(HttpResponse response) throws Exception {
        // With any non-zero code, setAuthorRegister is not called and the server's message is
        // shown instead.
        if (response.getCode() == 0) {
            view.setAuthorRegister();
        } else {
            view.showMessage(response.getMsg());
        }
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void loadAuthorProfile() {
        // Unlike register and update, this chain also applies AndroidScheduler.transform, and its
        // callback receives an AuthorProfile rather than an HttpResponse.
        Disposable disposable = ApiManager.getInstance().getService()
                .getAuthorProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onProfileLoaded, this::onProfileLoadError);
        disposables.add(disposable);
    }

    private void onProfileLoaded(AuthorProfile profile) throws Exception {
        view.setAuthorProfile(profile);
    }

    private void onProfileLoadError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void updateAuthor(int id, String avatar, String authorName, int gender, String email, String desc) {
        JsonObject jsonObject = new JsonObject();
        // Every one of the other five fields is sent as well, whether or not it changed.
        jsonObject.addProperty("authorId", id);
        jsonObject.addProperty("avatar", avatar);
        jsonObject.addProperty("authorName", authorName);
        jsonObject.addProperty("gender", gender);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("desc", desc);

        Disposable disposable = ApiManager.getInstance().getService()
                .updateAuthor(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUpdateResponse, this::onUpdateError);
        disposables.add(disposable);

    }

    private void onUpdateResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.setAuthorUpdate();
        } else {
            view.showMessage(response.getMsg());
        }
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void uploadAvatar(File file) {
        // The whole file becomes the request body, typed multipart/form-data, and goes under the
        // form field name image with the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part
                .createFormData("image", file.getName(), requestBody);
        Disposable disposable = ApiManager.getInstance().getService().uploadImage(body)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onImageUploaded, throwable -> {
                    // On failure the loading dialog is hidden on the shared DialogTopUpView
                    // instance, not through the view, and a fixed resource message is toasted.
                    // Only the debug log keeps the real error text.
                    DialogTopUpView.getInstance().hideLoadingDialog();
                    app.device.util.LogUtils.debug("throwable::" + throwable.getMessage());
                    ToastUtils.showToastRes(R.string.txt_upload_pic_error);
                });
        disposables.add(disposable);


    }

    private void onImageUploaded(FilePathBean fileBean) throws Exception {
        // Only the full path is passed on, and the view receives nothing else on success.
        view.setModifyImage(fileBean.getFullPath());
    }
}
