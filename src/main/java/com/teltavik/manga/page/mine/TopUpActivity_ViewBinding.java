/*
 * Binds the top-up screen's views to TopUpActivity. The constructor finds ten views by id and
 * stores them in the activity's fields. It also attaches ButterKnife debouncing click listeners to
 * six views, and each listener calls the matching click method on the activity. Only the click
 * targets are kept here, so that unbind can detach their listeners. The retry text and the
 * purchase button are bound as fields only, and the activity sets up their clicks itself.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopUpActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null makes a second unbind throw.
     */
    public TopUpActivity target;
    public View viewBack;
    public View viewCustomerService;
    public View viewMembershipEnter;
    public View viewRecords;
    public View viewTopUpEnter;
    public View viewFaq;

    public TopUpActivity_ViewBinding(final TopUpActivity topUpActivity, View view) {
        this.target = topUpActivity;
        // Every lookup is required, so a layout missing any of these ids, or holding a different
        // view type, fails here at bind time.
        topUpActivity.mRvRecyclerView = Utils.findRequiredViewAsType(view, R.id.rvRecyclerView, "field 'mRvRecyclerView'", RecyclerView.class);
        topUpActivity.recyclerPayment = Utils.findRequiredViewAsType(view, R.id.recycler_payment, "field 'recyclerPayment'", RecyclerView.class);
        topUpActivity.linearPayment = Utils.findRequiredViewAsType(view, R.id.linear_payment, "field 'linearPayment'", LinearLayout.class);
        topUpActivity.btnPurchaseNow = Utils.findRequiredViewAsType(view, R.id.btn_purchase_now, "field 'btnPurchaseNow'", Button.class);
        topUpActivity.tvBottom1 = Utils.findRequiredViewAsType(view, R.id.tv_bottom1, "field 'tvBottom1'", AppCompatTextView.class);
        topUpActivity.emptyErrorView = Utils.findRequiredViewAsType(view, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // Views that are both fields and click targets are found once as View and then cast, so
        // the field and the listener refer to the same view.
        View topUpEnterView = Utils.findRequiredView(view, R.id.iv_top_up_enter, "field 'ivTopUpEnter' and method 'onTopUpEnterClick'");
        topUpActivity.ivTopUpEnter = Utils.castView(topUpEnterView, R.id.iv_top_up_enter, "field 'ivTopUpEnter'", ImageView.class);
        this.viewTopUpEnter = topUpEnterView;
        topUpEnterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.onTopUpEnterClick(view2);
            }
        });
        topUpActivity.tvRetryBuy = Utils.findRequiredViewAsType(view, R.id.tv_retry_buy, "field 'tvRetryBuy'", TextView.class);
        View membershipEnterView = Utils.findRequiredView(view, R.id.iv_membership_enter, "field 'ivMembershipEnter' and method 'onMembershipEnterClick'");
        topUpActivity.ivMembershipEnter = Utils.castView(membershipEnterView, R.id.iv_membership_enter, "field 'ivMembershipEnter'", ImageView.class);
        this.viewMembershipEnter = membershipEnterView;
        membershipEnterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.onMembershipEnterClick(view2);
            }
        });
        topUpActivity.ivPayLoading = Utils.findRequiredViewAsType(view, R.id.iv_pay_loading, "field 'ivPayLoading'", ImageView.class);
        // Back, records, customer service and FAQ are click targets only and set no activity
        // field.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClick'");
        this.viewBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.onBackClick(view2);
            }
        });
        View recordsView = Utils.findRequiredView(view, R.id.iv_records, "method 'ivRecordsClick'");
        this.viewRecords = recordsView;
        recordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.ivRecordsClick(view2);
            }
        });
        View customerServiceView = Utils.findRequiredView(view, R.id.iv_customer_service, "method 'ivCustomerService'");
        this.viewCustomerService = customerServiceView;
        customerServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.ivCustomerService(view2);
            }
        });
        // The FAQ click is attached to the tv_bottom2 view.
        View faqView = Utils.findRequiredView(view, R.id.tv_bottom2, "method 'onFAQClick'");
        this.viewFaq = faqView;
        faqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                topUpActivity.onFAQClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        TopUpActivity topUpActivity = this.target;
        if (topUpActivity != null) {
            // Target is cleared first, so a repeated unbind reaches the exception at the end. The
            // activity's ten view fields are then nulled.
            this.target = null;
            topUpActivity.mRvRecyclerView = null;
            topUpActivity.recyclerPayment = null;
            topUpActivity.linearPayment = null;
            topUpActivity.btnPurchaseNow = null;
            topUpActivity.tvBottom1 = null;
            topUpActivity.emptyErrorView = null;
            topUpActivity.ivTopUpEnter = null;
            topUpActivity.tvRetryBuy = null;
            topUpActivity.ivMembershipEnter = null;
            topUpActivity.ivPayLoading = null;
            // Each click target loses its listener before its reference is dropped, so the views
            // stop calling into the activity.
            this.viewTopUpEnter.setOnClickListener(null);
            this.viewTopUpEnter = null;
            this.viewMembershipEnter.setOnClickListener(null);
            this.viewMembershipEnter = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewRecords.setOnClickListener(null);
            this.viewRecords = null;
            this.viewCustomerService.setOnClickListener(null);
            this.viewCustomerService = null;
            this.viewFaq.setOnClickListener(null);
            this.viewFaq = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
