/*
 * Shows recommended books when the reader exits. setupWindow inflates a data-binding layout and
 * wires the views. It then calls ReadDailyTips.dismissRecommendToday with the constructor's
 * bookIndex. bindViews fills a description with a random match percentage and lists the given
 * books. Tapping a book or its child view opens ReadBookActivity with that book's id and dismisses
 * the dialog. "More" is forwarded to RecommendListener.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.device.util.ActivityNavigator;
import app.databinding.RecyclerStateBaseBinding;
import app.novel.reader.stats.ReadDailyTips;
import app.home.recommend.RecommendBookAdapter;
import app.common.dialog.BaseDialog;

import java.util.List;
import java.util.Random;

public class ReadExitDialog extends BaseDialog {
    public RecyclerStateBaseBinding binding;
    public final int bookIndex;
    /**
     * Handed straight to the adapter's setList in bindViews.
     */
    public final List<BookRecommendBean> books;
    public RecommendBookAdapter adapter;
    public RecommendListener listener;

    public interface RecommendListener {
        void onMoreClick();
    }

    public ReadExitDialog(Context context, int bookIndex, List<BookRecommendBean> books) {
        super(context);
        this.bookIndex = bookIndex;
        this.books = books;
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        // 点击屏幕时，窗口不消失
        setCanceledOnTouchOutside(false);
        // Inflated with a null parent, so the root's own layout params are not applied until
        // setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(window.getContext()), R.layout.dialog_recommend_book, null, false);
        setContentView(binding.getRoot());
        bindViews();
        // Runs on each window setup, after the views are bound.
        ReadDailyTips.getInstance().dismissRecommendToday(bookIndex);
    }

    /**
     * 初始化View界面
     */
    public final void bindViews() {
        // nextInt(14) gives 0 to 13, so the shown match runs from 85 to 98; a draw of 7 reads
        // "92%".
        int matchCount = new Random().nextInt(14) + 85;
        String matchContent = matchCount + "%";
        String descContent = getContext().getString(R.string.recommended_to_you_descriptions, matchContent);
        SpannableString descSpan = new SpannableString(descContent);
        // Colors a fixed range, the first 13 characters of the formatted description, whatever the
        // string resource places there.
        descSpan.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color)),
                0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.thirdText.setText(descSpan);

        // 更多
        binding.secondText.setOnClickListener(view -> {
            onMoreClick(view);
        });

        // 关闭
        binding.firstText.setOnClickListener(view -> {
            onCloseClick(view);
        });

        // Recycler view
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 绑定适配器
        adapter = new RecommendBookAdapter();
        // The adapter is assigned to the field before the click handlers use it to look up items
        // by position.
        binding.recyclerView.setAdapter(adapter);
        // 数据刷新
        adapter.setList(books);
        // 书籍点击事件
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onBookClick(baseQuickAdapter, view, i));
        // 推荐书籍
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onRecommendClick(baseQuickAdapter, view, i));
    }

    /**
     * The dialog stays open; closing after "more" is left to the listener.
     */
    private void onMoreClick(View v) {
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Opens the reader from the application context given by Utils.getApp(), then dismisses.
     */
    private void onBookClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", this.adapter.getItem(position).getBookId());
        ActivityNavigator.launchActivity(Utils.getApp(), ReadBookActivity.class, bundle);
        dismiss();
    }

    private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the book up in the field adapter by position, ignoring the callback's adapter
        // argument.
        BookRecommendBean book = this.adapter.getItem(position);
        // 启动阅读页面
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", book.getBookId());
        // Same launch as a row tap, but from the dialog's own context.
        ActivityNavigator.launchActivity(getContext(), ReadBookActivity.class, bundle);
        dismiss();
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }
}
