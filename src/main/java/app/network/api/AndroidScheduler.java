package app.network.api;

import com.teltavik.manga.base.network.exception.ApiException;
import com.teltavik.manga.base.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import app.device.util.SpUtils;
import app.login.model.LoginOutEvent;

/**
 * Unwraps the API envelope on the main thread, under each name the callers use: code 0 emits the data (nothing when
 * the data is null), any other code fails with the app's ApiException(code, msg). Code 1001002 (the token is no longer
 * valid) also logs the user out once: is_login goes false and a LoginOutEvent closes the screens and opens the login page.
 */
public class AndroidScheduler {

    public static <T> ObservableTransformer<HttpResponse<T>, T> handleResult() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).flatMap(response -> {
            if (response.getCode() == 1001002 && SpUtils.getBoolean2("is_login", false)) {
                SpUtils.putValue("is_login", false);
                EventBus.getDefault().post(new LoginOutEvent());
            }
            if (response.getCode() != 0) {
                return Observable.error(new ApiException(response.getCode(), response.getMsg()));
            }
            return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
        });
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> mainThread() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> transformer() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> transform() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> observeOnMain() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> getMainScheduler() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> getScheduler() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> applySchedulers() {
        return handleResult();
    }
}
