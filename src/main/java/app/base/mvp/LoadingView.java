package app.base.mvp;

import com.teltavik.manga.base.widgets.EmptyErrorView;

public interface LoadingView<P extends BasePresenter> {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showMessage(int resId);

    void showMessage(String msg);

    void showMessage(String msg, int code);

    void hideEmptyErrorView();

    void showEmptyErrorView(String type, String str);

    EmptyErrorView getErrorView();

}
