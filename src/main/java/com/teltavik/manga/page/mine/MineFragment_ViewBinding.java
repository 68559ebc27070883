/*
 * Binds the views of the "mine" screen's layout to a MineFragment and routes the taps on its
 * clickable areas to the fragment. The constructor looks up each required id under the given root
 * view. It stores the typed views on the fragment's fields and attaches a debouncing click
 * listener to every tappable view, and each listener calls the same target.onViewClicked. It keeps
 * its own reference to every view that got a listener, because unbind later walks these references
 * to detach the listeners and clear the fragment's fields. The constructor must run once on an
 * inflated layout, and unbind may run only once after it.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a null value marks the bindings as
     * already cleared.
     */
    public MineFragment target;

    /**
     * Each ...View field holds a view that received a click listener, so unbind can remove that
     * listener later; for the layouts bound only to a method (coins_layout onward), this field is
     * the only reference kept.
     */
    public View llHeaderView;

    public View ivBannerCloseView;

    public View llMembershipView;

    public View coinsLayoutView;

    public View bonusLayoutView;

    public View llTopUpView;

    public View llEarnBonusView;

    public View passCardLayoutView;

    public View tvPassCardBalanceView;

    public View llRedeemView;

    public View llReadingHistoryView;

    public View llInboxView;

    public View llSettingsView;

    public View llFollowUsView;

    public View llMineFeedBackView;

    public View llBecomeAnAuthorView;

    public View llReadPreferenceView;

    public View llContactUsView;

    public View llOnlineServiceView;

    /**
     * source must be the root that contains every id looked up below; ButterKnife's
     * Utils.findRequiredView throws IllegalStateException when an id is absent, so a layout
     * missing any of these views fails here rather than later with a null field.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // One scratch variable reused for every view that needs both a lookup and a listener; it
        // is reassigned before each use.
        View view;
        // The quoted description only names the field and method in the exception message if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
        target.llHeader = view;
        llHeaderView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat tap that arrives before the
        // previous one has been handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view in this class lands in this single method, so
                // MineFragment.onViewClicked has to tell the taps apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType both finds and casts; a view of a different class under this id
        // throws IllegalStateException instead of a ClassCastException later.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerViewPager.class);
        target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", DrawableIndicator.class);
        view = Utils.findRequiredView(source, R.id.iv_banner_close, "field 'ivBannerClose' and method 'onViewClicked'");
        // This view is first fetched untyped, because the listener needs it, and then cast
        // separately for the typed field; ivBannerCloseView keeps the same object.
        target.ivBannerClose = Utils.castView(view, R.id.iv_banner_close, "field 'ivBannerClose'", ImageView.class);
        ivBannerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tvLoginHint'", TextView.class);
        target.ivLoginEnter = Utils.findRequiredViewAsType(source, R.id.iv_login_enter, "field 'ivLoginEnter'", ImageView.class);
        target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_coins_count, "field 'tvCoinsCount'", TextView.class);
        target.tvBonusCount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_count, "field 'tvBonusCount'", TextView.class);
        target.tvPassCardCount = Utils.findRequiredViewAsType(source, R.id.tv_pass_card_count, "field 'tvPassCardCount'", TextView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.tvBonusToCollected = Utils.findRequiredViewAsType(source, R.id.tv_bonus_to_collected, "field 'tvBonusToCollected'", TextView.class);
        // Stored as a plain View, so no cast or class check happens for the inbox dot.
        target.vInboxRedDot = Utils.findRequiredView(source, R.id.v_inbox_red_dot, "field 'vInboxRedDot'");
        target.tvBecomeAnAuthor = Utils.findRequiredViewAsType(source, R.id.tvBecomeAnAuthor, "field 'tvBecomeAnAuthor'", TextView.class);
        // Same lookup-then-cast pattern as ivBannerClose: llMembership gets the typed
        // LinearLayoutCompat and llMembershipView the same instance for unbind.
        view = Utils.findRequiredView(source, R.id.ll_membership, "field 'llMembership' and method 'onViewClicked'");
        target.llMembership = Utils.castView(view, R.id.ll_membership, "field 'llMembership'", LinearLayoutCompat.class);
        llMembershipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only to onViewClicked: the fragment has no field for coins_layout, so the tap is
        // its only link to the fragment.
        view = Utils.findRequiredView(source, R.id.coins_layout, "method 'onViewClicked'");
        coinsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bonus_layout, "method 'onViewClicked'");
        bonusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_top_up, "method 'onViewClicked'");
        llTopUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_earn_bonus, "method 'onViewClicked'");
        llEarnBonusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pass_card_layout, "method 'onViewClicked'");
        passCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_pass_card_balance is a separate tappable view from tv_pass_card_count, which is bound
        // above only as a field without a listener.
        view = Utils.findRequiredView(source, R.id.tv_pass_card_balance, "method 'onViewClicked'");
        tvPassCardBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_redeem, "method 'onViewClicked'");
        llRedeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reading_history, "method 'onViewClicked'");
        llReadingHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_inbox, "method 'onViewClicked'");
        llInboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_settings, "method 'onViewClicked'");
        llSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_us, "method 'onViewClicked'");
        llFollowUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_feed_back, "method 'onViewClicked'");
        llMineFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_become_an_author, "method 'onViewClicked'");
        llBecomeAnAuthorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_read_preference, "method 'onViewClicked'");
        llReadPreferenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'");
        llContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_online_service, "method 'onViewClicked'");
        llOnlineServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so the null check and the clearing of this.target work on the
        // same value.
        MineFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so an unbind re-entered during clearing also fails at
        // the check above.
        this.target = null;

        // Nulls every fragment field the constructor filled; fields bound only through a click
        // (coins layout and the rest) were never set on the fragment and so are not cleared here.
        target.llHeader = null;
        target.mBanner = null;
        target.mBannerIndicator = null;
        target.ivBannerClose = null;
        target.ivAvatar = null;
        target.tvAccount = null;
        target.tvLoginHint = null;
        target.ivLoginEnter = null;
        target.tvCoinsCount = null;
        target.tvBonusCount = null;
        target.tvPassCardCount = null;
        target.emptyErrorView = null;
        target.ivVip = null;
        target.tvExpireTime = null;
        target.tvBonusToCollected = null;
        target.vInboxRedDot = null;
        target.tvBecomeAnAuthor = null;
        target.llMembership = null;

        // Each anonymous listener holds the fragment through the captured target, so removing it
        // breaks the view-to-fragment reference; the view field is then nulled too.
        llHeaderView.setOnClickListener(null);
        llHeaderView = null;
        ivBannerCloseView.setOnClickListener(null);
        ivBannerCloseView = null;
        llMembershipView.setOnClickListener(null);
        llMembershipView = null;
        coinsLayoutView.setOnClickListener(null);
        coinsLayoutView = null;
        bonusLayoutView.setOnClickListener(null);
        bonusLayoutView = null;
        llTopUpView.setOnClickListener(null);
        llTopUpView = null;
        llEarnBonusView.setOnClickListener(null);
        llEarnBonusView = null;
        passCardLayoutView.setOnClickListener(null);
        passCardLayoutView = null;
        tvPassCardBalanceView.setOnClickListener(null);
        tvPassCardBalanceView = null;
        llRedeemView.setOnClickListener(null);
        llRedeemView = null;
        llReadingHistoryView.setOnClickListener(null);
        llReadingHistoryView = null;
        llInboxView.setOnClickListener(null);
        llInboxView = null;
        llSettingsView.setOnClickListener(null);
        llSettingsView = null;
        llFollowUsView.setOnClickListener(null);
        llFollowUsView = null;
        llMineFeedBackView.setOnClickListener(null);
        llMineFeedBackView = null;
        llBecomeAnAuthorView.setOnClickListener(null);
        llBecomeAnAuthorView = null;
        llReadPreferenceView.setOnClickListener(null);
        llReadPreferenceView = null;
        llContactUsView.setOnClickListener(null);
        llContactUsView = null;
        llOnlineServiceView.setOnClickListener(null);
        llOnlineServiceView = null;
    }
}
