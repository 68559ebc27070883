/*
 * View contract for banners and the unread-message count; its presenter type is
 * MessageActionPresenter.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface DiscoverBannerView extends LoadingView<MessageActionPresenter> {

    void refreshNoReadMessageCount(int data);

    void showBanners(List<DiscoverBannerBean> list);
}
