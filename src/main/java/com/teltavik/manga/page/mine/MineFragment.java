/*
 * Drives the account page: it shows cached account and balance values, runs a banner carousel, and
 * routes taps on its rows to screens, H5 pages, dialogs and customer service. initView pads the
 * header and builds the banner. The first time the page becomes visible, it asks the presenter to
 * update message state. Each resume claims daily coins for logged-in users. Account values are
 * read from SpUtils only in refreshUserInfo, which runs on an AccountUpdateEvent. The presenter
 * reports back through the DiscoverBannerView callbacks showBanners and refreshNoReadMessageCount.
 * Push events and the unread count together control the inbox red dot.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.kotlin.ui.mine.PassCardHistoryActivity;
import com.teltavik.manga.kotlin.ui.mine.RedeemActivity;
import com.teltavik.manga.kotlin.ui.mine.dialog.PassCardTipsDialog;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.mvp.MinePresenter;
import com.teltavik.manga.page.preferences.RdPreferenceActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import app.h5.bridge.Navigator;
import analytics.AnalyticsEvent;
import analytics.EventTracker;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.ImageLoader;
import app.device.util.DeviceUtil;
import app.device.util.SpUtils;
import app.device.util.TimeUtil;
import app.config.ApiUrls;
import app.device.util.EmailValidator;
import app.discover.adapter.DiscoverBannerHolder;
import app.discover.adapter.DiscoverBannerAdapter;
import app.mine.adapter.DailyCoinsTask;
import app.novel.core.feature.mine.widget.DayCoinsToast;
import app.model.flag.AccountUpdateEvent;
import app.model.flag.PushMessageEvent;
import app.ui.mine.view.MessageActionPresenter;
import app.ui.mine.view.DiscoverBannerView;
import app.help.aihelp.CustomerServiceHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseMvpFragment<MessageActionPresenter> implements DiscoverBannerView {

    @BindView(R.id.tv_account)
    public TextView tvAccount, tvLoginHint, tvBonusCount, tvCoinsCount, tvPassCardCount, tvExpireTime, tvBecomeAnAuthor, tvBonusToCollected;
    @BindView(R.id.iv_vip)
    public ImageView ivVip, ivLoginEnter, ivBannerClose;
    @BindView(R.id.iv_avatar)
    public AppCompatImageView ivAvatar;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.banner)
    public BannerViewPager<DiscoverBannerBean, DiscoverBannerHolder> mBanner;
    @BindView(R.id.banner_indicator)
    public DrawableIndicator mBannerIndicator;
    @BindView(R.id.ll_header)
    public View llHeader, vInboxRedDot;
    @BindView(R.id.ll_membership)
    public LinearLayoutCompat llMembership;

    /**
     * Set only by refreshUserInfo and false until then. It decides whether a header tap opens the
     * welcome flow or the profile screen.
     */
    public boolean isVisitorLogin;

    /**
     * -1 is the default when nothing is stored under "push_message_type". Any other stored value
     * is passed to the presenter's deleteMessage.
     */
    public int pushMessageType = -1;

    /**
     * Set by refreshUserInfo. It picks both the label and the destination of the become-an-author
     * row.
     */
    public boolean isAuthor;

    /**
     * Any exception thrown while creating or showing the toast is swallowed, so the daily coins
     * callback never fails because of it.
     */
    private void showDayCoinsToast(DayCoinsModel model) {
        try {
            new DayCoinsToast(getActivity()).show(String.valueOf(model.getCoinsValue()));
        } catch (Exception e) {
            // a failed toast is ignored
        }

    }

    /**
     * position indexes the banner's current data list. If the forced-login check returns true, the
     * tap is consumed: no navigation and no analytics event.
     */
    private void onBannerClick(View view, int position) {
        DiscoverBannerBean bannerBean = mBanner.getData().get(position);
        if (ActivityNavigator.checkForceLoginForUrl(requireContext(), bannerBean.getCmd())) {
            return;
        }
        Navigator.handleProtocol(view.getContext(), bannerBean.getCmd());
        EventTracker2.logFlagEvent("me_click", "banner");
    }

    /**
     * Wired to the error view's action button. It shows a loading dialog and repeats the
     * markAllRead request that first visibility starts with.
     */
    private void onRetryClick(View v) {
        showLoadingDialog();
        presenter.markAllRead();
    }

    @Override
    public void initView(View rootView) {
        int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity());
        // Top padding equal to the status bar height pushes the header's content below the status
        // bar.
        llHeader.setPadding(0, statusBarHeight, 0, 0);
        setupBanner();
        llMembership.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first request is guarded against a missing presenter. The stored push type below
        // then chooses between updateReadState with default flags (type -1) and deleteMessage for
        // the stored type.
        if (presenter != null) {
            presenter.markAllRead();
        }
        pushMessageType = SpUtils.getInt("push_message_type", -1);
        if (pushMessageType == -1) {
            presenter.updateReadState(EmailValidator.getDefaultFlags(), false);
        } else {
            presenter.deleteMessage(pushMessageType);
        }
    }

    /**
     * Runs from every onResume but does nothing for users who are not logged in. A successful
     * claim reports back through showDayCoinsToast.
     */
    public final void checkDailyCoins() {
        if (SpUtils.isLoggedIn()) {
            DailyCoinsTask.claimDailyCoins(this, this::showDayCoinsToast);
        }
    }

    /**
     * The indicator gap is 2.5dp converted to pixels. The banner's context must be a
     * ComponentActivity, or the cast throws. create() ends the chain, and the data arrives later
     * through showBanners.
     */
    public final void setupBanner() {
        int indicatorMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(2.5f);
        mBannerIndicator.setIndicatorDrawable(R.drawable.ic_bannner_indicator_normal, R.drawable.ic_bannner_indicator_seleted)
                .setIndicatorGap(indicatorMargin);
        mBanner.setLifecycleRegistry(((ComponentActivity) mBanner.getContext()).getLifecycle())
                .setIndicatorView(mBannerIndicator)
                .setAdapter(new DiscoverBannerAdapter())
                .setOnPageClickListener((view, position) -> onBannerClick(view, position))
                .create();
    }

    @Override
    public MessageActionPresenter createPresenter() {
        return new MinePresenter(this);
    }

    /**
     * Missing preference keys fall back to an empty string, 0 or false, so a fresh install shows
     * an empty name, zero balances and no VIP badge.
     */
    public void refreshUserInfo() {
        String url = SpUtils.getString("user_avatar", "");
        String account = SpUtils.getString("user_name", "");
        isVisitorLogin = SpUtils.getBoolean("is_visitor_login", false);
        isAuthor = SpUtils.getBoolean("is_author", false);
        if (!isAuthor) {
            tvBecomeAnAuthor.setText(getString(R.string.become_an_author));
        } else {
            tvBecomeAnAuthor.setText(getString(R.string.start_writing));
        }
        ImageLoader.loadAvatar(getActivity(), ivAvatar, url);
        tvAccount.setText(account);

        if (isVisitorLogin) {
            tvLoginHint.setVisibility(View.VISIBLE);
            ivLoginEnter.setVisibility(View.VISIBLE);
        } else {
            tvLoginHint.setVisibility(View.GONE);
            ivLoginEnter.setVisibility(View.GONE);
        }

        int coins = SpUtils.getInt("balance_coin", 0);
        int bonus = SpUtils.getInt("balance_bonus", 0);

        int passCardCount = SpUtils.getInt("balance_free_pass", 0);
        String coinsText, bonusText, passCardText;
        coinsText = String.valueOf(coins);
        bonusText = String.valueOf(bonus);
        passCardText = String.valueOf(passCardCount);
        tvCoinsCount.setText(coinsText);
        tvBonusCount.setText(bonusText);
        tvPassCardCount.setText(passCardText);

        int toBeCollectedBonusCount = SpUtils.getInt("today_total", 0);
        // The stored "today_total" count is formatted into the localized "to be collected" string,
        // for example 0 when the key is absent.
        tvBonusToCollected.setText(getString(R.string.n_bonus_to_be_collected, toBeCollectedBonusCount));

        boolean IS_VIP_USER = SpUtils.getBoolean("is_vip_user", false);
        boolean IS_COIN_VIP_USER = SpUtils.isCoinVipUser();
        // Either VIP flag shows the badge. The plain VIP expiry wins when both are set; the coin
        // VIP expiry is used only otherwise.
        if (IS_VIP_USER || IS_COIN_VIP_USER) {
            ivVip.setVisibility(View.VISIBLE);
            String timeValue;
            if (IS_VIP_USER) {
                long time = SpUtils.getLong("is_vip_date_expire", 0L);
                // The expiry is shown as the month abbreviation, a dot, then day.year. A missing
                // key yields time 0, which is still formatted rather than skipped.
                timeValue = TimeUtil.getMonthAbbr(time) + "." + TimeUtil.formatWithPattern(time, "dd.yyyy");
            } else {
                long time = SpUtils.getLong("is_vip_coin_vip_expire", 0L);
                timeValue = TimeUtil.getMonthAbbr(time) + "." + TimeUtil.formatWithPattern(time, "dd.yyyy");
            }
            String expiresText = getString(R.string.expires_on_any_time, timeValue);
            tvExpireTime.setText(expiresText);
        } else {
            ivVip.setVisibility(View.GONE);
            tvExpireTime.setText(getString(R.string.text_vip_rights));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showBanners(List<DiscoverBannerBean> banner) {
        // A null or empty list leaves the banner container as it was. A list with items makes the
        // container visible, even after the close button hid it.
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(banner)) {
            ((View) mBanner.getParent()).setVisibility(View.VISIBLE);
            mBanner.refreshData(banner);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }


    /**
     * Delivered on the main thread. It hides any error view before reloading the cached account
     * values into the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountUpdateEvent event) {
        hideEmptyErrorView();
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMessageEvent event) {
        // Shows the dot on any push event. refreshNoReadMessageCount can hide it again when the
        // presenter reports zero unread messages.
        vInboxRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkDailyCoins();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Several branches first call ActivityNavigator.checkForceLogin and stop when it returns
        // true, so those actions run only when that check lets them through. Ids with no case do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_membership:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                ActivityNavigator.startActivity(getActivity(), MembershipActivity.class);
                EventTracker2.logFlagEvent("me_click", "membership_click");
                break;
            case R.id.ll_header:
                if (isVisitorLogin) {
                    // A visitor account is sent to the welcome screen with mode 2 instead of the
                    // profile screen.
                    WelcomeActivity.start(requireContext(), 2);
                } else {
                    ActivityNavigator.startActivity(requireContext(), ProfileActivity.class);
                }
                break;
            case R.id.ll_redeem:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                ActivityNavigator.startActivity(getActivity(), RedeemActivity.class);
                break;
            case R.id.iv_banner_close:
                // Looping is stopped before the container is hidden, so the carousel does not keep
                // turning out of sight.
                mBanner.stopLoop();
                ((View) mBanner.getParent()).setVisibility(View.GONE);
                break;
            case R.id.ll_inbox:
                // The flag under "is_first_mine_push_message_started" is reset to false each time
                // the inbox is opened.
                SpUtils.putBoolean("is_first_mine_push_message_started", false);
                ActivityNavigator.startActivity(getContext(), InboxActivity.class);
                EventTracker2.logFlagEvent("me_click", "inbox_click");
                break;
            case R.id.ll_contact_us:
                // A server-provided address stored in preferences takes precedence over the
                // built-in string resource. The follow-us link below falls back the same way.
                String serviceEmail = SpUtils.getString("service_email", getString(R.string.email_contact_us));
                DeviceUtil.sendEmail(getContext(), serviceEmail);
                break;
            case R.id.ll_follow_us:
                String serviceFacebook = SpUtils.getString("service_facebook_homepage", getString(R.string.follow_us_url));
                ActivityNavigator.openBrowser(getContext(), serviceFacebook);
                EventTracker2.logFlagEvent("me_click", "follow_us");
                break;
            case R.id.ll_settings:
                ActivityNavigator.startActivity(getContext(), SettingActivity.class);

                EventTracker2.logFlagEvent("me_click", "setting_click");
                break;
            case R.id.ll_reading_history:

                ActivityNavigator.launchActivity(getContext(), ReadHistoryActivity.class, null);
                EventTracker2.logFlagEvent("me_click", "reading_history_click");
                break;
            case R.id.bonus_layout:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                // The H5 base URL is joined with a hash route. hideNav=1 is passed as a query on
                // that route; the earn-bonus and feedback pages are built the same way.
                String bonusUrl = ApiUrls.h5Url + "#/bonusHistory?hideNav=1";
                ActivityNavigator.openH5Page(getContext(), bonusUrl);
                EventTracker2.logFlagEvent("me_click", "earn_bonus_click");
                break;
            // Tapping the coins balance and tapping the top-up row follow the same login check,
            // screen and analytics events.
            case R.id.coins_layout:
            case R.id.ll_top_up:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                ActivityNavigator.startActivity(getActivity(), TopUpActivity.class);
                EventTracker.trackAdjust(AnalyticsEvent.coinPurchase);
                EventTracker2.logFlagEvent("me_click", "top_up_click");
                break;
            case R.id.ll_earn_bonus:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                String earnUrl = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
                ActivityNavigator.openH5Page(getContext(), earnUrl);
                EventTracker2.logFlagEvent("me_click", "earn_bonus_click");
                break;
            case R.id.pass_card_layout:
                if (ActivityNavigator.checkForceLogin()) {
                    break;
                }
                ActivityNavigator.startActivity(getActivity(), PassCardHistoryActivity.class);
                break;
            case R.id.ll_mine_feed_back:
                //feedback
                String url = ApiUrls.h5Url + "#/feedback";
                ActivityNavigator.openH5Page(getActivity(), url);
                EventTracker2.logFlagEvent("me_click", "feedback_click");
                break;
            case R.id.ll_read_preference:
                Bundle bundle = new Bundle();
                ActivityNavigator.launchActivity(getContext(), RdPreferenceActivity.class, bundle);
                break;
            case R.id.ll_online_service:
                CustomerServiceHelper.getInstance().showConversation();
                break;
            case R.id.tv_pass_card_balance:
                // showSafely is given the child fragment manager, so the dialog belongs to this
                // fragment rather than to the activity.
                new PassCardTipsDialog().showSafely(getChildFragmentManager());
                break;

            case R.id.ll_become_an_author:
                if (!isAuthor) {
                    ActivityNavigator.startActivity(getContext(), BecomeAnAuthorActivity.class);
                }else {
                    // An author goes straight to the writing screen with "become_author" set to
                    // false. A non-author gets the sign-up screen.
                    Bundle data = new Bundle();
                    data.putBoolean("become_author", false);
                    ActivityNavigator.launchActivity(getContext(), AuthorWritingActivity.class, data);
                }
                break;

        }

    }

    @Override
    public void refreshNoReadMessageCount(int noReadCount) {
        // Any count above zero shows the dot. Zero, or a negative value, hides it.
        vInboxRedDot.setVisibility(noReadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyErrorView(String btnText, String content) {
        // Does nothing if the error view is not bound. Otherwise it shows the view and sets the
        // refresh label and the network-error image before the caller's text. It then points the
        // action button at onRetryClick, replacing any earlier listener.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setShowActionText();
            emptyErrorView.setActionText(R.string.refresh);
            emptyErrorView.setEmptyImageResource(R.drawable.ic_network_error);
            emptyErrorView.showEmptyView(btnText, content);
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }

    }
}
