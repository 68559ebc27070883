/*
 * Hosts the discover tabs. The presenter supplies tab names through showTabNames, which builds one
 * DiscoverIndexFragment per tab in a ViewPager tied to a MagicIndicator and then starts a
 * repeating welfare animation. That animation runs as a loop between the two runnables and the
 * handler; onUserInvisible and onDestroy cancel it and onUserVisible rebuilds it. The fragment
 * also shows an inbox red dot from push events and unread counts and routes taps on search, inbox
 * and the welfare icon. Each time it becomes visible it selects a tab from a stored push message
 * type.
 */
package com.teltavik.manga.page.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.mvp.DiscoverTabPresenter;
import com.teltavik.manga.page.mine.InboxActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.opensource.svgaplayer.SVGAImageView;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.LoadingAnimationController;
import app.ui.TabPagerAdapter;
import app.update.UpdateChecker;
import app.device.util.SpUtils;
import app.device.util.EmailValidator;
import app.device.util.WelfareAnim;
import app.device.util.ActivityNavigator;
import app.config.ApiUrls;
import analytics.EventTracker2;
import app.base.mvp.LoadingDialogUtils;
import app.discover.adapter.DiscoverTabAdapter;
import app.discover.contract.DiscoverTabPresenter2;
import app.discover.contract.DiscoverTabView;
import app.model.flag.PushMessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverTabFragment extends BaseMvpFragment<DiscoverTabPresenter2> implements DiscoverTabView, LoadingAnimationController {

    @BindView(R.id.tab_indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    public ViewPager mVpContainer;
    @BindView(R.id.iv_welfare)
    public ImageView mIvWelfare;
    @BindView(R.id.svgaImage)
    public SVGAImageView mSvgaImage;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.v_inbox_red_dot)
    public View vInboxRedDot;
    /**
     * Filled in showTabNames and read by onTabClick, so it is null until the first tab list
     * arrives.
     */
    public ArrayList<String> tabNames;
    public TabPagerAdapter pagerAdapter;
    /**
     * True only between onFirstUserVisible and the next onUserVisible, which then skips rebuilding
     * the animation.
     */
    public boolean paused = false;
    public int pushMessageType = -1;
    public WelfareAnim welfareAnim;
    /**
     * handler is assigned after this field, but run reads it only when executed, by which time the
     * fragment is fully constructed.
     */
    public Runnable startWelfareRunnable = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    };
    /**
     * Traced from showTabNames: at 0 ms the animation starts, at 500 ms message 1 sends the event
     * and schedules this step for 10 s later, and this step sends message 2 at once and message 1
     * again 500 ms on. The result is two events about 500 ms apart every 10.5 s until the
     * callbacks are removed.
     */
    public Runnable showSvgaRunnable = new Runnable() {

        @Override
        public void run() {
            // Once the SVGA view is unbound the step does nothing and reschedules nothing, which
            // ends the loop.
            if (null != mSvgaImage) {
                mSvgaImage.setVisibility(View.VISIBLE);
                mIvWelfare.setVisibility(View.GONE);
                welfareAnim.start();
                handler.postDelayed(startWelfareRunnable, 500);

                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; messages are told apart by arg1 alone.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    // Treasure chest
                    welfareAnim.sendEvent("treasure_chest");
                    handler.postDelayed(showSvgaRunnable, 10 * 1000);
                    break;
                case 2:
                    welfareAnim.sendEvent("treasure_chest");
                    break;
            }
        }
    };

    @Override
    public void initView(View view) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        llContent.setPadding(0, statusBarHeight, 0, 0);
        initTracking();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        paused = true;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        handler.removeCallbacks(startWelfareRunnable);
        handler.removeCallbacks(showSvgaRunnable);
        // The null token clears every pending runnable and message, messages 1 and 2 included, so
        // the loop stops completely while the page is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        if (!paused) {
            // The animation is rebuilt from the current views; a failure is printed and the
            // push-message check below still runs.
            try {
                welfareAnim = new WelfareAnim(getActivity(), mSvgaImage, mIvWelfare);
                mSvgaImage.setVisibility(View.VISIBLE);
                mIvWelfare.setVisibility(View.GONE);
                welfareAnim.start();
                handler.postDelayed(startWelfareRunnable, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paused = false;
        // -1 is the default when no type is stored; the presenter then shows the default
        // selection, and otherwise it selects the tab for the stored type.
        pushMessageType = SpUtils.getInt("push_message_type", -1);
        if (pushMessageType == -1) {
            presenter.showSelection(EmailValidator.getDefaultFlags(), false);
        } else {
            presenter.selectTab(pushMessageType);
        }
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public DiscoverTabPresenter2 createPresenter() {
        return new DiscoverTabPresenter(this);
    }

    public final void initTracking() {
        // initView calls this after padding the content below the status bar; it only starts the
        // update check.
        UpdateChecker.getInstance().checkVersion();
    }


    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_tab;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending welfare steps are dropped before teardown, so none runs against destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMessageEvent event) {
        vInboxRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabClick(View view, int index) {
        mVpContainer.setCurrentItem(index);
        // The event label is the tab name plus "_Tab", e.g. a tab named "Hot" logs "Hot_Tab".
        EventTracker2.logFlagEvent("discover_click", tabNames.get(index) + "_Tab");
    }

    @OnClick
    public void onViewClicked(View view) {
        // Fast repeated clicks are dropped before any navigation or logging.
        if (helper.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search:

                ActivityNavigator.startActivity(getContext(), SearchActivity.class);
                EventTracker2.logFlagEvent("discover_click", "search");

                break;
            case R.id.cl_message:
                // Opening the inbox clears the stored first-push-message flag before navigating.
                SpUtils.putValue("is_first_discover_push_message_started", false);
                ActivityNavigator.startActivity(getContext(), InboxActivity.class);
                EventTracker2.logFlagEvent("discover_click", "message");
                EventTracker2.logFlagEvent("discover_click", "DiscoverInbox");
                break;
            case R.id.iv_welfare:
                // When a forced login is required, the tap ends here without opening the page or
                // logging.
                if (ActivityNavigator.checkForceLogin()) {
                    return;
                }
                // The welfare page is the H5 base URL with a hash route whose hideNav=1 query is
                // passed unchanged.
                String url = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
                ActivityNavigator.openH5Page(getContext(), url);

                EventTracker2.logFlagEvent("discover_click", "earnBonus");
                break;
        }
    }

    @Override
    public void refreshNoReadMessageCount(int noReadMessageCount) {
        // A count above zero shows the dot and zero or less hides it, while a push event can only
        // show it.
        vInboxRedDot.setVisibility(noReadMessageCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyErrorView(String text, String loadState) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(text, loadState);
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClicked);
        }
    }

    private void onRetryClicked(View view) {
        showLoadingDialog();
        presenter.refresh();
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void showTabNames(List<DiscoverTabNameBean> tabNameBeans) {
        tabNames = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Names and fragments are filled at the same indices, so tab i in the indicator maps to
        // page i.
        for (int i = 0; i < tabNameBeans.size(); i++) {
            DiscoverTabNameBean tabNameBean = tabNameBeans.get(i);
            tabNames.add(tabNameBean.getHomepageName());
            fragments.add(DiscoverIndexFragment.newInstance(tabNameBean.getHomepageCode()));
        }
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        commonNavigator.setAdapter(new DiscoverTabAdapter(tabNames, this));
        mIndicator.setNavigator(commonNavigator);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mVpContainer.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so with 5 tabs all 5 pages stay created and
        // each keeps its loaded columns when the user swipes away and back.
        mVpContainer.setOffscreenPageLimit(fragments.size());
        ViewPagerHelper.bind(mIndicator, mVpContainer);

        // Starts the welfare loop for the first time; each call to showTabNames posts another
        // start.
        welfareAnim = new WelfareAnim(getActivity(), mSvgaImage, mIvWelfare);
        mSvgaImage.setVisibility(View.VISIBLE);
        mIvWelfare.setVisibility(View.GONE);
        welfareAnim.start();
        handler.postDelayed(startWelfareRunnable, 500);
    }


}
