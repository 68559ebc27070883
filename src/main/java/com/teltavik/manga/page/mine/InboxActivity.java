/*
 * Hosts the inbox as three ViewPager pages with a MagicIndicator tab bar: messages and
 * notifications are MessageFragment pages created with 1 and 0, and the middle page is an
 * InboxEventFragment. On the two MessageFragment pages, the title bar's right action opens a popup
 * to enter delete mode or mark everything read. normalMode records whether delete mode is off, so
 * the next tap leaves it instead. Every page change, by swipe or tab tap, returns to normal mode.
 * On each resume the presenter checks notification permission, and checkNotifySetting shows a top
 * banner with a settings button while notifications are off.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogInboxView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.kotlin.InboxEventFragment;
import com.teltavik.manga.page.mine.mvp.InboxPresenter;

import app.ui.LoadingAnimationController;
import app.ui.TabPagerAdapter;
import app.base.mvp.LoadingDialogUtils;
import app.device.util.AppUtil;
import app.device.util.ToastUtils;
import app.mine.adapter.TabAdapter;
import app.ui.mine.view.NotifySettingPresenter;
import app.ui.mine.view.NotifySettingView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SuppressLint("NonConstantResourceId")
public class InboxActivity
    extends BaseMvpActivity<NotifySettingPresenter>
    implements NotifySettingView, LoadingAnimationController, ViewPager.OnPageChangeListener {
  @BindView(R.id.tabIndicator)
  public MagicIndicator mTabIndicator;
  @BindView(R.id.tvGo)
  public AppCompatTextView tvGo;
  @BindView(R.id.clTop)
  public ConstraintLayout clTop;
  @BindView(R.id.vpViewpager)
  public ViewPager mVpViewpager;
  @BindView(R.id.llRight)
  public LinearLayoutCompat llRight;
  @BindView(R.id.llLeftBack)
  public LinearLayoutCompat llLeftBack;
  @BindView(R.id.tvRightIcon)
  public AppCompatImageView tvRightIcon;
  @BindView(R.id.tvRightText)
  public AppCompatTextView tvRightText;

  public TabPagerAdapter pagerAdapter;
  /**
   * titles and fragments are parallel lists indexed by page position: 0 is Message, 1 is Event and
   * 2 is Notification, and the casts below rely on these indexes.
   */
  public List<CharSequence> titles = new ArrayList<>();
  public List<Fragment> fragments = new ArrayList<>();
  /**
   * True while no MessageFragment is in delete mode; onClickRight uses it to choose between
   * opening the popup and leaving delete mode.
   */
  public boolean normalMode = true;
  public DialogInboxView inboxDialog;
  /**
   * Last result passed to checkNotifySetting; onGoClick opens settings only while it is false.
   */
  public boolean notifySettingOn;

  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_inbox);
  }

  @Override
  public void onAfterCreate() {
    super.onAfterCreate();
    titles.add("Message");
    titles.add("Event");
    titles.add("Notification");

    fragments.add(MessageFragment.newInstance(1));
    fragments.add(new InboxEventFragment());
    fragments.add(MessageFragment.newInstance(0));

    CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
    commonNavigator.setAdjustMode(true);
    TabAdapter adapter = new TabAdapter(titles, this);
    commonNavigator.setAdapter(adapter);

    mTabIndicator.setNavigator(commonNavigator);

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
    mVpViewpager.setAdapter(pagerAdapter);
    // The limit equals the page count, so ViewPager keeps all three pages attached instead of
    // tearing down distant ones.
    mVpViewpager.setOffscreenPageLimit(fragments.size());
    ViewPagerHelper.bind(mTabIndicator, mVpViewpager);

    mVpViewpager.addOnPageChangeListener(this);

    // One dialog instance is built here and reused for every right-action tap; onDestroy dismisses
    // it.
    inboxDialog = new DialogInboxView(this);
    updateRightIcon();
  }

  @Override
  public NotifySettingPresenter createPresenter() {
    return new InboxPresenter(this);
  }

  // The event tab (index 1) has no edit action in the title bar.
  @SuppressLint("UseCompatLoadingForDrawables")
  public final void updateRightIcon() {
    if (mVpViewpager.getCurrentItem() == 1) {
      tvRightIcon.setVisibility(View.GONE);
      tvRightText.setVisibility(View.GONE);
    } else {
      tvRightIcon.setVisibility(View.VISIBLE);
      tvRightIcon.setImageDrawable(
          ContextCompat.getDrawable(this, R.drawable.ic_library_history));
      tvRightText.setVisibility(View.GONE);
    }
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  public void cancelDelMode() {
    // Only restores the title bar and the flag; callers must also take the fragment itself out of
    // delete mode, as onClickRight does.
    normalMode = true;
    tvRightText.setVisibility(View.GONE);
    tvRightIcon.setVisibility(View.VISIBLE);
    tvRightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_library_history));
  }

  @Override
  public void onTabClick(View iv, int index) {
    normalMode = true;
    // When index differs from the current page, setCurrentItem also fires onPageSelected, which
    // repeats the same reset.
    mVpViewpager.setCurrentItem(index);
    updateRightIcon();
    // The instanceof check skips the event page, which is not a MessageFragment.
    if (fragments.get(index) instanceof MessageFragment) {
      ((MessageFragment) fragments.get(index)).setDeleteMode(false);
    }
  }

  @Override
  public void checkNotifySetting(boolean notify) {
    notifySettingOn = notify;
    // The banner shows only while notifications are off; its close button hides it until the next
    // check sets it again.
    if (!notify) {
      clTop.setVisibility(View.VISIBLE);
    } else {
      clTop.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    normalMode = true;
    updateRightIcon();
    if (fragments.get(position) instanceof MessageFragment) {
      ((MessageFragment) fragments.get(position)).setDeleteMode(false);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @OnClick
  public void onCloseClick(View v) {
    clTop.setVisibility(View.GONE);
  }

  @OnClick
  public void onClickLeft(View v) {
    finish();
  }

  @OnClick
  public void onClickRight(View v) {
    try {
      int position = mVpViewpager.getCurrentItem();
      // The event page has no popup, and this early return keeps the MessageFragment casts below
      // to pages 0 and 2.
      if (position == 1) {
        return;
      }
      if (!normalMode) {
        cancelDelMode();
        ((MessageFragment) fragments.get(position)).setDeleteMode(false);
      } else {
        // The popup callbacks capture the page position at tap time, so they act on that page even
        // if the user swipes before choosing.
        inboxDialog.setX(10).setY(51).setCallBack(new DialogInboxView.CatalogViewInterface() {
          @Override
          public void clickOne() {
            // Delete mode is refused on an empty page, with a toast naming messages for page 0 and
            // notifications otherwise.
            if (((MessageFragment) fragments.get(position)).getMessageCount() == 0) {
              if (position == 0) {
                ToastUtils.showToastText(getResources().getString(R.string.txt_messages_not));
              } else {
                ToastUtils.showToastText(getResources().getString(R.string.txt_notifications_not));
              }
              return;
            }
            // Entering delete mode swaps the icon for a Done label; the next right tap sees
            // normalMode false and leaves delete mode.
            normalMode = false;
            ((MessageFragment) fragments.get(position)).setDeleteMode(true);
            tvRightIcon.setVisibility(View.GONE);
            tvRightText.setVisibility(View.VISIBLE);
            tvRightText.setText(getResources().getString(R.string.app_done));
          }

          @Override
          public void clickTwo() {
            ((MessageFragment) fragments.get(position)).setAllRead(true);
          }
        }).show();
      }
    } catch (Exception ignore) {
    }
  }

  @OnClick
  public void onGoClick(View v) {
    if (!notifySettingOn) {
      // Opens the system notification settings for this app; coming back runs onResume, which
      // checks the permission again.
      AppUtil.openNotificationSettings(this, this.getApplicationInfo());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (inboxDialog != null) {
      inboxDialog.dismiss();
      inboxDialog = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.checkNotificationPermission(this);
  }

  @Override
  public EmptyErrorView getErrorView() {
    return LoadingDialogUtils.getErrorView(this);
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
  public void showEmptyErrorView(String msg, String errorCode) {
    LoadingDialogUtils.showErrorView(this, msg, errorCode);
  }

  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showDefaultEmptyView(this);
  }

  @Override
  public void showMessage(int resId) {
    LoadingDialogUtils.showMessageCode(this, resId);
  }

  @Override
  public void showMessage(String message) {
    LoadingDialogUtils.showMessageText(this, message);
  }

  @Override
  public void showMessage(String message, int code) {
    LoadingDialogUtils.showMessageFiltered(this, message, code);
  }
}
