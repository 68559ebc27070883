/*
 * Holds RxJava helpers: a shared transformer that subscribes on the IO scheduler and observes on
 * the Android main thread, a typed accessor for it, and a converter that ties disposal to a
 * lifecycle.
 */
package app.ui.util.async;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxUtils {

    public static final ObservableTransformer IO_TO_MAIN = upstream -> upstream
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getIoToMainTransformer() {
        // One raw instance serves every element type, because the transformer only switches
        // schedulers and never touches the items.
        return (ObservableTransformer<T, T>) IO_TO_MAIN;
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner) {
        // Disposal follows the owner's lifecycle and ends at the event that corresponds to when
        // the subscription began.
        return com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }

    public static void ignoreError(Throwable throwable) {
        // 忽略异常
    }
}
