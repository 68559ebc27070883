/*
 * Connects AuthorInboxActivity to its layout: the constructor looks up each view by id, casts it
 * into the activity's field, and attaches click listeners that forward to the activity's handler
 * methods. The clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners. unbind works only once: it clears the target, nulls the activity's view fields,
 * and removes every listener it attached.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AuthorInboxActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a second unbind call finds it null and throws.
     */
    public AuthorInboxActivity target;

    /**
     * These clickable views are kept here only so unbind can remove their listeners.
     */
    public View llLeftBackView;

    public View llRightView;

    public View tvGoView;

    public View tvSelectAllView;

    public View tvDeleteView;

    public View llCloseView;

    public AuthorInboxActivity_ViewBinding(final AuthorInboxActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the text names the field
        // and method, so a failure shows which binding broke.
        view = Utils.findRequiredView(source, R.id.llLeftBack, "field 'llLeftBack' and method 'onClickLeft'");
        target.llLeftBack = Utils.castView(view, R.id.llLeftBack, "field 'llLeftBack'", LinearLayoutCompat.class);
        llLeftBackView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it is re-enabled, so
        // quick double taps reach onClickLeft once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeft(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onClickRight'");
        target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayoutCompat.class);
        llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRight(v);
            }
        });
        // These views are only read by the activity and get no listener.
        target.tvRightIcon = Utils.findRequiredViewAsType(source, R.id.tvRightIcon, "field 'tvRightIcon'", AppCompatImageView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'onGoClick'");
        target.tvGo = Utils.castView(view, R.id.tvGo, "field 'tvGo'", AppCompatTextView.class);
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoClick(v);
            }
        });
        target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // llDelete is bound as a plain View because the activity only changes its visibility.
        target.llDelete = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete'");
        // tvSelectAll and tvDelete both forward to onViewClicked, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llClose has no field in the activity; only its click is bound, to onCloseClick.
        view = Utils.findRequiredView(source, R.id.llClose, "method 'onCloseClick'");
        llCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorInboxActivity target = this.target;
        // A second unbind fails fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's null checks, such as those in onRefreshSuccess and
        // resetListMode, see the views as gone.
        target.llLeftBack = null;
        target.llRight = null;
        target.tvRightIcon = null;
        target.tvRightText = null;
        target.tvGo = null;
        target.clTop = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyErrorView = null;
        target.llDelete = null;
        target.tvSelectAll = null;
        target.tvDelete = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listeners.
        llLeftBackView.setOnClickListener(null);
        llLeftBackView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        llCloseView.setOnClickListener(null);
        llCloseView = null;
    }
}
