/*
 * Binds the four views of AuthorInboxDetailActivity by id into its fields when constructed, and
 * nulls them again in unbind. unbind can run only once: a second call finds no target and throws.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.SimpleTitleView;

public class AuthorInboxDetailActivity_ViewBinding implements Unbinder {
    public AuthorInboxDetailActivity target;

    public AuthorInboxDetailActivity_ViewBinding(AuthorInboxDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the text
        // names the field, so the failure shows which binding broke.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", SimpleTitleView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AuthorInboxDetailActivity target = this.target;
        // A second unbind throws instead of clearing already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
