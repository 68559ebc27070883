/*
 * Callback contract for a batch-unlock screen: receives unlock options, then a success signal.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.UnlockConsume;

import app.base.mvp.LoadingView;

import java.util.List;

public interface BatchUnlockView extends LoadingView<ReaderPageView> {
    void showBatchUnlockList(List<UnlockConsume> unlockList);

    void batchUnlockSuccess();
}
