/*
 * View contract for paged read history, with callbacks for removing one entry by list position and
 * for clearing all history; its presenter type is Object.
 */
package app.ui.mine.view;

import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface ReadHistoryView extends LoadingView<Object> {

    void onRefreshSuccess(List<ReadHistoryBean> data, boolean hasMore);

    void onLoadMoreSuccess(List<ReadHistoryBean> data, boolean hasMore);

    void onDelReadHistorySuccess(int position);

    void onClearReadHistorySuccess();
}
