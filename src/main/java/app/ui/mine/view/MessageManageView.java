/*
 * View contract for paged message management, with first-page and next-page results plus a
 * callback that receives a list of integers after deletion.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface MessageManageView extends LoadingView<Object> {

    void onRefreshSuccess(List<MessageBean> data,boolean hasMore);

    void onLoadMoreSuccess(List<MessageBean> data , boolean hasMore);

    void onDeleteMessageSuccess(List<Integer> data);
}
