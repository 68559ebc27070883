package app.network.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for API calls. Callers name the transformer in several ways; each one runs the upstream on the io
 * scheduler and delivers on the main thread.
 */
public class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public <T> ObservableTransformer<T, T> io() {
        return applySchedulers();
    }

    public <T> ObservableTransformer<T, T> ioScheduler() {
        return applySchedulers();
    }

    public <T> ObservableTransformer<T, T> getScheduler() {
        return applySchedulers();
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }
}
