package app.network.api;

import com.teltavik.manga.base.network.exception.ApiException;
import com.teltavik.manga.base.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Unwraps the API envelope on the main thread, under each name the callers use: code 0 emits the data (nothing when
 * the data is null), any other code fails with the app's ApiException(code, msg).
 */
public class AndroidScheduler {

    public static <T> ObservableTransformer<HttpResponse<T>, T> handleResult() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).flatMap(response -> {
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
