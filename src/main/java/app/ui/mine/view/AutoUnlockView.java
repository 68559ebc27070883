/*
 * View contract for the auto-unlock list, with separate callbacks for a refreshed first page and
 * for each further page, each carrying a hasMore flag, plus one for a switched item.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface AutoUnlockView extends LoadingView<AutoUnlockPresenter> {

    void onRefreshSuccess(List<AutoUnlockConfigBean> data, boolean hasMore);

    void onLoadMoreSuccess(List<AutoUnlockConfigBean> data, boolean hasMore);

    void onSwitchAutoUnlockSuccess(int position);
}
