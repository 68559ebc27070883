/*
 * Node adapter that maps RootRecommendBean nodes to view type 0 and SecondRecommendBean nodes to
 * type 1. Each type is drawn by the provider registered for it.
 */
package app.home.recommend;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

public class RecommendMultiAdapter extends BaseNodeAdapter {

    public RecommendMultiAdapter() {
        super();
        addNodeProvider(new RootRecommendProvider());
        addNodeProvider(new ContinueReadingProvider());
    }

    @Override
    public int getItemType(List<? extends BaseNode> list, int position) {
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof RootRecommendBean) {
            return 0;
        } else if (baseNode instanceof SecondRecommendBean) {
            return 1;
        }
        // Any other node class yields -1.
        return -1;
    }
}
