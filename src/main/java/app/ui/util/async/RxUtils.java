package app.ui.util.async;

import c.r.n_2;

import e.y.a.d_2;

import g.a.o_2;
import g.a.t.c.a;

public class RxUtils {

    /**
     * One untyped instance serves every T. The unchecked cast below relies on the lambda keeping
     * the upstream element type.
     */
    public static final o_2 IO_TO_MAIN = upstream -> upstream
            .C(g.a.a0.a.b())
            .q(a.a());

    @SuppressWarnings("unchecked")
    public static <T> o_2<T, T> getIoToMainTransformer() {
        return (o_2<T, T>) IO_TO_MAIN;
    }

    public static <T> d_2<T> autoDispose(n_2 lifecycleOwner) {
        return e.y.a.b_2.a(e.y.a.n.c.b_2.g(lifecycleOwner));
    }

    /**
     * Discards the throwable; nothing is logged or rethrown.
     */
    public static void ignoreError(Throwable throwable) {
        // 忽略异常
    }
}
