/*
 * Binds the library fragment's views: the constructor finds each required view by id in the source
 * hierarchy and assigns it to the fragment's field. Clickable views get a debouncing listener that
 * calls the matching fragment handler, and those views are kept in fields so that unbind can
 * detach the listeners. The search, history and welfare views have only a listener and no fragment
 * field. unbind clears the fragment's view fields and the listeners, and a second call throws.
 */
package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LibraryFragment_ViewBinding implements Unbinder {
    public LibraryFragment target;

    public View viewTvCancel;
    public View viewTvRemove;
    public View viewTvSelectAll;
    public View viewIvLibSearch;
    public View viewIvLibHistory;
    public View viewFlWelfare;

    /**
     * Every lookup is required, so a layout without one of these ids fails here with a message
     * naming the field or method.
     */
    public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
        this.target = target;

        View view;
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.clShelfTop = Utils.findRequiredViewAsType(source, R.id.cl_shelf_top, "field 'clShelfTop'", ConstraintLayout.class);
        target.clShelfEdit = Utils.findRequiredViewAsType(source, R.id.cl_shelf_edit, "field 'clShelfEdit'", ConstraintLayout.class);

        target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'mSvgaImage'", SVGAImageView.class);
        target.mIvWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
        // One lookup serves both the field cast and the click listener. The view is also stored so
        // unbind can remove the listener later.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener suppresses rapid repeated clicks before it calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onRemoveClick'");
        target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        viewTvRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveClick(v);
            }
        });
        target.clRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'clRemove'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClick'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        viewTvSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectAllClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", NestedRecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);

        // This view is bound only for its click, so the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_lib_search, "method 'onSearchClick'");
        viewIvLibSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lib_history, "method 'onHistoryClick'");
        viewIvLibHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_welfare, "method 'onWelfare'");
        viewFlWelfare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWelfare();
            }
        });
    }

    /**
     * The target is nulled first, so a repeated unbind hits the check and throws instead of
     * clearing twice.
     */
    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llContent = null;
        target.clShelfTop = null;
        target.clShelfEdit = null;
        target.mSvgaImage = null;
        target.mIvWelfare = null;
        target.tvCancel = null;
        target.tvRemove = null;
        target.clRemove = null;
        target.tvSelectAll = null;
        target.refreshLayout = null;
        target.rvList = null;
        target.emptyErrorView = null;

        // The stored view references exist only so these listeners can be detached; each is then
        // nulled.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvRemove.setOnClickListener(null);
        viewTvRemove = null;
        viewTvSelectAll.setOnClickListener(null);
        viewTvSelectAll = null;
        viewIvLibSearch.setOnClickListener(null);
        viewIvLibSearch = null;
        viewIvLibHistory.setOnClickListener(null);
        viewIvLibHistory = null;
        viewFlWelfare.setOnClickListener(null);
        viewFlWelfare = null;
    }
}
