/*
 * Points BookChapterFragment's list, refresh layout and empty-text fields at the views with
 * matching ids under a root view. Each lookup is required and type-checked, so a missing id or a
 * view of another class fails during construction. unbind nulls those fields again.
 */
package com.teltavik.manga.page.author.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class BookChapterFragment_ViewBinding implements Unbinder {
	public BookChapterFragment target;

	public BookChapterFragment_ViewBinding(BookChapterFragment target, View source) {
		this.target = target;

		target.mChapterList = Utils.findRequiredViewAsType(source, R.id.rv_chapter_list, "field 'mChapterList'", RecyclerView.class);
		target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_chapter_empty, "field 'mEmptyView'", TextView.class);
	}

	@Override
	public void unbind() {
		BookChapterFragment target = this.target;
		// Bindings can be cleared only once: the first unbind sets target to null, so a second
		// call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mChapterList = null;
		target.mRefresh = null;
		target.mEmptyView = null;
	}
}
