/*
 * Library screen callbacks: show daily sign task info, and report library data loaded or a load
 * failure.
 */
package app.sign.view;

import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.base.mvp.LoadingView;

public interface LibraryView extends LoadingView<Object> {

    void showTaskInfo(DailySignTaskInfo data);

    void onLoadSuccess(LibraryData data);

    void onLoadFailed();
}
