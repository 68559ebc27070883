/*
 * View contract that receives the tab name beans to show and an integer unread message count. Its
 * presenter type is Object.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface DiscoverTabView extends LoadingView<Object> {
    void showTabNames(List<DiscoverTabNameBean> beans);
    void refreshNoReadMessageCount(int count);
}
