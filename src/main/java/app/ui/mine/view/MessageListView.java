/*
 * View contract for a paged message list; its presenter type parameter is plain Object, so no
 * presenter type is fixed.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface MessageListView extends LoadingView<Object> {

    void onRefreshSuccess(List<MessageBean> data, boolean hasMore);

    void onLoadMoreSuccess(List<MessageBean> data, boolean hasMore);
}
