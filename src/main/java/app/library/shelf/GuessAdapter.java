/*
 * Binds each recommended book from GuessData into the item_gusee row: cover image, name, read
 * count and introduction, using BaseQuickAdapter's view lookup by id.
 */
package app.library.shelf;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.GuessData;

import app.device.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GuessAdapter extends BaseQuickAdapter<GuessData.ItemsBean, BaseViewHolder> {
    public GuessAdapter(List<GuessData.ItemsBean> data) {
        super(R.layout.item_gusee, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GuessData.ItemsBean item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        // Loads the cover URL into the image view through the rounded-corner helper, passing 8 as
        // the corner value.
        ImageLoader.loadCoverWithCorners(getContext(),
                imageView, //imageView控件
                item.getCover(),//图片地址
                8
        );
        tv_book_name.setText(item.getBookName());
        tv_count.setText(item.getNowReadCount());
        tv_intro.setText(item.getIntro());

    }
}
