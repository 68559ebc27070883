/*
 * Shows one book's chapters to its author in a pull-to-refresh list. The book id comes from the
 * fragment arguments in onCreate. The host pushes data in through showChapters and setEditMode.
 * Pulling to refresh only posts a sticky string event, so whatever reloads the chapters must
 * answer by calling showChapters, which is also what stops the refresh spinner. Tapping a chapter
 * opens the chapter editor unless the chapter's state blocks editing.
 */
package com.teltavik.manga.page.author.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.MyBaseFragment;
import com.teltavik.manga.page.author.model.bean.ChapterBean;
import com.teltavik.manga.page.author.view.activity.AddChapterActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.device.util.ToastUtils;
import author.adapter.ChapterListAdapter;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class BookChapterFragment extends MyBaseFragment {
    @BindView(R.id.rv_chapter_list)
    public RecyclerView mChapterList;
    @BindView(R.id.srlRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_chapter_empty)
    public TextView mEmptyView;

    /**
     * Filled from the "bookId" argument in onCreate and stays 0 when no arguments were set. It is
     * sent to the editor on every chapter tap.
     */
    public int bookId;
    public ChapterListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_chapter;
    }

    @Override
    public void initView(View rootView) {
        mRefresh.setEnableRefresh(true);
        // The event is posted sticky, so a subscriber that registers after the pull still receives
        // the latest one.
        mRefresh.setOnRefreshListener(refreshLayout -> EventBus.getDefault().postSticky("AuthorEvent.EVENT_CHAPTER_MODIFY"));

        mChapterList.setLayoutManager(new LinearLayoutManager(getContext()));
        mChapterList.setAdapter(adapter = new ChapterListAdapter());
        adapter.setOnItemClickListener(this::onChapterClick);
    }

    private void onChapterClick(int pos, ChapterBean chapter) {
        // States 1 and 3 show only a toast. Any other state, including 0, opens the editor with
        // this book's id and the tapped chapter's id.
        if (chapter.state != 1 && chapter.state != 3) {
        startActivity(new Intent(getContext(), AddChapterActivity.class)
                .putExtra("AddChapterActivity.bookId", bookId)
                .putExtra("AddChapterActivity.chapterId", chapter.id));
        }else {
            ToastUtils.showToastText("Chapter is under review");
        }
    }

    /**
     * The id travels in the arguments Bundle, so a fragment recreated by the system still gets the
     * same book id.
     */
    public static BookChapterFragment newInstance(int id) {
        BookChapterFragment bookChapterFragment = new BookChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", id);
        bookChapterFragment.setArguments(bundle);
        return bookChapterFragment;
    }

    public void showChapters(ArrayList<ChapterBean> chapters) {
        // This runs before the empty check so the spinner stops even when the result is null or
        // empty.
        mRefresh.finishRefresh();
        if (ObjectUtils.isEmpty(chapters)) {
            mChapterList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // An empty result never reaches the adapter, so the previous chapters stay in it and
            // are only hidden by the visibility switch.
            adapter.setChapters(chapters);
            mChapterList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void setEditMode(boolean mode) {
        // Edit mode is passed straight through as the adapter's reversed flag.
        adapter.setReversed(mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookId = getArguments().getInt("bookId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.notifyDataSetChanged();
    }
}
