package com.teltavik.manga.page.author.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import app.network.api.ApiManager;
import app.novel.kit.base.network.android.AndroidScheduler;
import app.novel.kit.base.network.provider.SchedulerProvider;
import app.novel.kit.base.utils.ToastUtils;
import app.novel.kit.page.author.contract.CreateBookPresenter;
import app.novel.kit.page.author.contract.CreateBookView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>创建和修改书籍的</p>
 */
public class CreateBookPresenterImpl extends BasePresenterImp<CreateBookView> implements CreateBookPresenter {

    public CreateBookPresenterImpl(CreateBookView view) {
        super(view);
    }

    @Override
    public void loadGenres(boolean slience) {
        if (!slience) {
            mView.showLoadingDialog();
        }

        Disposable sb = ApiManager.getInstance().getService().getBookGenres()
                .e(SchedulerProvider.getInstance().getScheduler())
                .e(AndroidScheduler.getScheduler())
                .y(v -> onGenresLoaded(slience, v), t -> onGenresLoadFailed(slience, t));

        mDisposables.add(sb);
    }

    @Override
    public void submitBook(int bookId, String cover,
                           String bookName, int typeId,
                           int state, String intro,
                           List<Integer> tagIds, boolean modify) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("state", state);
        jsonObject.addProperty("typeId", typeId);
        jsonObject.addProperty("bookName", bookName);
        jsonObject.add("tagIds", new JsonParser().parse(new Gson().toJson(tagIds)));

        if (!TextUtils.isEmpty(cover)) {
            jsonObject.addProperty("cover", cover);
        }
        if (!TextUtils.isEmpty(intro)) {
            jsonObject.addProperty("summary", intro);
        }
        if (bookId > 0) {
            jsonObject.addProperty("bookId", bookId);
        }

        if (modify) {
            updateBook(jsonObject);
        } else {
            createBook(jsonObject);
        }
    }

    public final void updateBook(JsonObject json) {
        mView.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .createBook(json)
                .e(SchedulerProvider.getInstance().getScheduler())
                .e(AndroidScheduler.getScheduler())
                .y(res -> {
                    onBookCreated(res);
                }, err -> {
                    showErrorMessage(err);
                });
        mDisposables.add(disposable);
    }

    public final void createBook(JsonObject json) {
        mView.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .updateBook(json)
                .e(SchedulerProvider.getInstance().getScheduler())
                .y(v1 -> onUpdateResponse(v1), v2 -> onUpdateFailed(v2));
        mDisposables.add(disposable);
    }


    private void onUpdateFailed(Throwable throwable) throws Exception {
        mView.hideLoadingDialog();
        mView.showMessage("" + throwable.getMessage());
    }

    private void onGenresLoaded(boolean slience, List v) throws Exception {
        if (!slience) {
            mView.hideLoadingDialog();
        }
        mView.getBookGenresSuccess(v, slience);
    }

    private void onGenresLoadFailed(boolean slience, Throwable t) throws Exception {
        if (!slience) {
            mView.hideLoadingDialog();
        }
        mView.showMessage(R.string.genres_fail);
    }

    private void onUpdateResponse(HttpResponse response) throws Exception {
        mView.hideLoadingDialog();
        if (response.getCode() == 0) {
            EventBus.getDefault().o("AuthorEvent.EVENT_NOVEL_MODIFY");
            mView.updateSuccess();
            mView.showMessage("Book update success");
        } else {
            mView.showMessage("" + response.getMessage());
        }
    }

    private void onBookCreated(BookId bookId) throws Exception {
        mView.hideLoadingDialog();
        EventBus.getDefault().o("AuthorEvent.EVENT_NOVEL_MODIFY");
        mView.submitSuccess(bookId.bookId);
        mView.showMessage("Book create success");
    }

    private void showErrorMessage(Throwable err) throws Exception {
        mView.hideLoadingDialog();
        mView.showMessage("" + err.getMessage());
    }


    @Override
    public void compressAvatar(Context context, final String path) {
        Luban.Builder builder = Luban.with(context);
        builder.k(path);
        builder.filter(s -> !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif"));
        builder.setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                uploadAvatar(file);
            }

            @Override
            public void onError(Throwable e) {
                // 压缩失败时上传原文件
                uploadAvatar(new File(path));
            }
        });
        builder.j();
    }

    public void uploadAvatar(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.d("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .uploadImage(body)
                .e(SchedulerProvider.getInstance().getScheduler())
                .e(AndroidScheduler.getScheduler())
                .y(
                        data -> {
                            onAvatarUploaded(data);
                        },
                        err ->
                                ToastUtils.showToast("" + err.getMessage())
                );

        mDisposables.add(disposable);
    }

    private void onAvatarUploaded(FilePathBean data) throws Exception {
        mView.uploadAvatarSuccess(data.getFullPath());
    }
}
