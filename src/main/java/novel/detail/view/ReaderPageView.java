/*
 * Contract for page-level reader controls: margins, per-page toasts, progress, refresh and
 * auto-scroll.
 */
package novel.detail.view;

import app.base.mvp.BasePresenter;

public interface ReaderPageView extends BasePresenter {

    void setMargins(int padLeft, int padTop, int padRight, int padBottom);

    void showPageToast(int pagePos, String s);

    void setProgress(int type, int pagePos);

    void onRefresh();

    /**
     * One call sets the speed and starts or stops scrolling.
     */
    void setAutoScroll(int speed, boolean start);
}
