/*
 * Backs the screen where an author creates or edits a book, reporting every result to the
 * BookEditView. setLoading fetches the category list. submitBook builds a JSON body and sends it
 * through one of two request methods. pickImage compresses a chosen image and hands it to
 * uploadAvatar. Each request runs through the shared scheduler transformers, and its Disposable is
 * added to the inherited disposables set so it can be cleared with the presenter. Where a loading
 * dialog is shown before a request, the matching success or failure handler hides it again.
 */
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
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.ToastUtils;
import author.contract.BookEditPresenter;
import author.contract.BookEditView;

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
public class CreateBookPresenterImpl extends BasePresenterImp<BookEditView> implements BookEditPresenter {

    public CreateBookPresenterImpl(BookEditView view) {
        super(view);
    }

    /**
     * When slience is true, no loading dialog is shown on start or hidden in either callback. The
     * same flag is passed on to view.getBookGenresSuccess.
     */
    @Override
    public void setLoading(boolean slience) {
        if (!slience) {
            view.showLoadingDialog();
        }

        Disposable sb = ApiManager.getInstance().getService().getBookCategories()
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(AndroidScheduler.getScheduler())
                .subscribe(v -> onGenresLoaded(slience, v), t -> onGenresLoadFailed(slience, t));

        disposables.add(sb);
    }

    @Override
    public void submitBook(int bookId, String cover,
                           String bookName, int typeId,
                           int state, String intro,
                           List<Integer> tagIds, boolean modify) {

        // state, typeId, bookName and tagIds are always written. cover, summary and bookId are
        // added only when non-empty or positive. For example, bookId 0 with intro "" sends a body
        // without bookId or summary.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("state", state);
        jsonObject.addProperty("typeId", typeId);
        jsonObject.addProperty("bookName", bookName);
        // The tag list is serialized by Gson and parsed back so it sits in the body as a JSON
        // array, such as [3,7], rather than as a string.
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

        // modify true goes to updateBook, whose success handler expects a BookId. false goes to
        // createBook, whose handler checks an HttpResponse code.
        if (modify) {
            updateBook(jsonObject);
        } else {
            createBook(jsonObject);
        }
    }

    /**
     * Posts the body with addAuthorBook. Success passes the returned id to onBookCreated, and an
     * error goes to showErrorMessage.
     */
    public final void updateBook(JsonObject json) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .addAuthorBook(json)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(AndroidScheduler.getScheduler())
                .subscribe(res -> {
                    onBookCreated(res);
                }, err -> {
                    showErrorMessage(err);
                });
        disposables.add(disposable);
    }

    /**
     * Posts the body with updateAuthorBook. The HttpResponse is judged in onUpdateResponse, and a
     * throwable goes to onUpdateFailed.
     */
    public final void createBook(JsonObject json) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .updateAuthorBook(json)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .subscribe(v1 -> onUpdateResponse(v1), v2 -> onUpdateFailed(v2));
        disposables.add(disposable);
    }


    private void onUpdateFailed(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        // Concatenating with "" turns a null exception message into the text "null" instead of
        // throwing.
        view.showMessage("" + throwable.getMessage());
    }

    private void onGenresLoaded(boolean slience, List v) throws Exception {
        if (!slience) {
            view.hideLoadingDialog();
        }
        view.getBookGenresSuccess(v, slience);
    }

    private void onGenresLoadFailed(boolean slience, Throwable t) throws Exception {
        if (!slience) {
            view.hideLoadingDialog();
        }
        view.showMessage(R.string.genres_fail);
    }

    private void onUpdateResponse(HttpResponse response) throws Exception {
        view.hideLoadingDialog();
        // Code 0 counts as success. Any other code shows the server's message and leaves the
        // screen open.
        if (response.getCode() == 0) {
            // A sticky post is kept by EventBus, so a subscriber that registers later still
            // receives this string event.
            EventBus.getDefault().postSticky("AuthorEvent.EVENT_NOVEL_MODIFY");
            view.updateSuccess();
            view.showMessage("Book update success");
        } else {
            view.showMessage("" + response.getMessage());
        }
    }

    /**
     * No response code is checked here; any emitted BookId is treated as created.
     */
    private void onBookCreated(BookId bookId) throws Exception {
        view.hideLoadingDialog();
        EventBus.getDefault().postSticky("AuthorEvent.EVENT_NOVEL_MODIFY");
        view.submitSuccess(bookId.bookId);
        view.showMessage("Book create success");
    }

    private void showErrorMessage(Throwable err) throws Exception {
        view.hideLoadingDialog();
        view.showMessage("" + err.getMessage());
    }


    @Override
    public void pickImage(Context context, final String path) {
        Luban.Builder builder = Luban.with(context);
        builder.load(path);
        // Only non-empty paths that do not end in ".gif", compared in lower case, pass the filter.
        // For example, "a.GIF" is excluded from compression.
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
        builder.launch();
    }

    public void uploadAvatar(File file) {
        // The file is sent as a multipart part named "image", carrying its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .uploadImage(body)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(AndroidScheduler.getScheduler())
                .subscribe(
                        data -> {
                            onAvatarUploaded(data);
                        },
                        err ->
                                ToastUtils.showToastText("" + err.getMessage())
                );

        disposables.add(disposable);
    }

    private void onAvatarUploaded(FilePathBean data) throws Exception {
        // Only the full path of the uploaded image reaches the view.
        view.uploadAvatarSuccess(data.getFullPath());
    }
}
