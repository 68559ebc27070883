/*
 * View contract for the message list, typed on Object, with callbacks for the notification
 * setting, refreshed and appended pages with a canLoadMore flag, and deleted ids.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

public interface MessageView extends LoadingView<Object> {
    void checkNotifySetting(boolean on);

    void onRefreshSuccess(List<MessageBean> beans, boolean canLoadMore);

    void onLoadMoreSuccess(List<MessageBean> beans, boolean canLoadMore);

    void onDeleteMessageSuccess(List<Integer> ids);
}
