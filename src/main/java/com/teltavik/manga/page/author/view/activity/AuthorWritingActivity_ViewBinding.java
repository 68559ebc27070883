/*
 * Connects the author dashboard's layout to the activity. The constructor finds each required view
 * in the source layout, stores it in the matching activity field, and attaches debounced click
 * listeners to four views that call the activity's click methods. unbind clears those fields and
 * listeners, and it may run only once.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AuthorWritingActivity_ViewBinding implements Unbinder {
    public AuthorWritingActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners; the activity itself
     * has no field for ivBack, clMessage or clPc.
     */
    public View viewIvBack;

    public View viewClPc;

    public View viewClMessage;

    public View viewTvCreate;

    public AuthorWritingActivity_ViewBinding(final AuthorWritingActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", SwipeRecyclerView.class);
        // tvCreate is both a field and a click target, so it is first found as a plain View and
        // then cast to its field type.
        view = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onTvCreateClick'");
        target.tvCreate = Utils.castView(view, R.id.tvCreate, "field 'tvCreate'", AppCompatTextView.class);
        viewTvCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCreateClick(p0);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.vMessageRedDot = Utils.findRequiredView(source, R.id.vMessageRedDot, "field 'vMessageRedDot'");
        target.vPcRedDot = Utils.findRequiredView(source, R.id.vPcRedDot, "field 'vPcRedDot'");
        // ivBack, clMessage and clPc are only click targets, so they are looked up but never
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clMessage, "method 'onMessageClick'");
        viewClMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clPc, "method 'onPcClick'");
        viewClPc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPcClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorWritingActivity target = this.target;
        // A second call finds target already null and throws, which keeps the bindings from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, which is what its null checks on
        // emptyErrorView guard against.
        target.rvList = null;
        target.tvCreate = null;
        target.refresh = null;
        target.emptyErrorView = null;
        target.vMessageRedDot = null;
        target.vPcRedDot = null;

        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewClMessage.setOnClickListener(null);
        viewClMessage = null;
        viewClPc.setOnClickListener(null);
        viewClPc = null;
    }
}
