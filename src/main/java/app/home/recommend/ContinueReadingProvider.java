/*
 * Binds one book card of view type 1 in a node-based adapter, showing the title and either the
 * book's type labels or the chapter last read. The card's read button opens the reader at the
 * saved progress, logs a click event and posts a reading-state event on the default EventBus.
 */
package app.home.recommend;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import app.main.model.ReadingStateEvent;
import analytics.EventTracker2;
import app.device.util.EmailValidator;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import org.greenrobot.eventbus.EventBus;

public class ContinueReadingProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_recommend_right;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data2) {
        if (data2 == null) {
            return;
        }
        // The provider is registered for type 1, so nodes that reach it are expected to be
        // SecondRecommendBean; any other node type fails this cast.
        SecondRecommendBean data = (SecondRecommendBean) data2;
        AppCompatTextView tv_book_name = helper.getView(R.id.tv_book_name);
        AppCompatTextView tv_last_read = helper.getView(R.id.tv_last_read);
        AppCompatTextView tv_read_now = helper.getView(R.id.tv_read_now);

        tv_book_name.setText(data.getBookName());
        // A recommended book shows its types joined by spaces, or empty text when it has none. Any
        // other book shows the chapter reached, so progress 12 gives "Last read: Chapters 12".
        if (data.isRecommend()) {
            if(data.getTypes() != null){
                tv_last_read.setText(EmailValidator.join(data.getTypes(), " "));
            } else {
                tv_last_read.setText("");
            }
        } else {
            tv_last_read.setText("Last read: Chapters " + data.getProgress());
        }
        tv_read_now.setOnClickListener(v -> {
            openContinueReading(data, v);
        });
    }


    /**
     * Empty, so a tap on the row itself does nothing; only the read button reacts.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }

    /**
     * open continue reading
     */
    private void openContinueReading(SecondRecommendBean item, View view) {
        // Opens the reader first, then logs the click and posts an event carrying true.
        ReadBookActivity.start(getContext(), item.getBookId(), item.getProgress());
        EventTracker2.logFlagEvent("discover_click", "ContinueReading");
        EventBus.getDefault().post(new ReadingStateEvent(true));
    }
}
