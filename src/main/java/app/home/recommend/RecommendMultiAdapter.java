package app.home.recommend;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import e.g.a.a.a.a;

import java.util.List;

public class RecommendMultiAdapter extends a {

    public RecommendMultiAdapter() {
        super();
        n0(new RootRecommendProvider());
        n0(new ContinueReadingProvider());
    }

    @Override
    public int k0(List<? extends BaseNode> list, int position) {
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof RootRecommendBean) {
            return 0;
        } else if (baseNode instanceof SecondRecommendBean) {
            return 1;
        }
        return -1;
    }
}
