/*
 * Static helpers behind LoadingView's default methods: they show, hide or fill the view's
 * EmptyErrorView and raise toasts through ToastUtils. Every error-view helper first asks the view
 * for getErrorView and skips all work when that returns null, which is what the default
 * implementation in this class returns.
 */
package app.base.mvp;

import android.view.View;

import com.teltavik.manga.base.widgets.EmptyErrorView;

import app.device.util.ToastUtils;

public final class LoadingDialogUtils {

    /**
     * 隐藏错误View
     * @param loadingView
     */
    public static void hideErrorView(LoadingView loadingView){
        if (null != loadingView.getErrorView()) {
            loadingView.getErrorView().setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏错误View
     * @param loadingView
     */
    public static void goneErrorView(LoadingView loadingView){
        // Hides through EmptyErrorView's own setVisibilityGone rather than setting View.GONE
        // directly, as hideErrorView does.
        if (null != loadingView.getErrorView()) {
            loadingView.getErrorView().setVisibilityGone();
        }
    }

    /**
     * 显示错误View
     * @param loadingView
     */
    public static void showErrorView(LoadingView loadingView, String errorType, String str){
        if (null != loadingView.getErrorView()) {
            // The view is made visible before showEmptyView fills it with the given type and text.
            loadingView.getErrorView().setVisibility(View.VISIBLE);
            loadingView.getErrorView().showEmptyView(errorType,str);
        }
    }

    /**
     * 显示默认ErrorView
     * @param loadingView
     */
    public static void showDefaultEmptyView(LoadingView loadingView) {
        if (null != loadingView.getErrorView()) {
            loadingView.getErrorView().setVisibility(View.VISIBLE);
            // Passes an empty first argument and "2" as the second, with no caller-supplied
            // values.
            loadingView.getErrorView().showEmptyView("","2");
        }
    }

    public static void showMessageCode(LoadingView loadingView, int message) {
        ToastUtils.showToastRes(message);
    }

    public static void showMessageText(LoadingView loadingView, String msg) {
        ToastUtils.showToastText(msg);
    }

    /**
     * Only codes 10007 and 1001002 suppress the toast; any other code, for example 500, toasts msg
     * through showMessageText.
     */
    public static void showMessageFiltered(LoadingView loadingView, String msg, int code) {
        // 这两个错误码不弹提示
        switch (code) {
            case 10007:
            case 1001002:
                break;
            default:
                showMessageText(loadingView, msg);
                break;
        }
    }

    /**
     * Default target of LoadingView.getErrorView; the value returned here decides whether the
     * error-view helpers above do anything.
     */
    public static EmptyErrorView getErrorView(LoadingView loadingView) {
        return null;
    }
}
