/*
 * View contract that receives either a whole DiscoverModel or a failure call. Its presenter type
 * is plain Object.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.base.mvp.LoadingView;

public interface DiscoverModelView extends LoadingView<Object> {
    void onLoadFailed();
    void showDiscoverModel(DiscoverModel model);
}
