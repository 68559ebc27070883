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

import lib.manga.core.base.common.LoadingAnimationController;
import lib.manga.core.base.common.TabPagerAdapter;
import lib.manga.core.base.mvp.LoadingDialogUtils;
import lib.manga.core.base.util.AppUtil;
import lib.manga.core.base.util.ToastUtils;
import app.mine.adapter.TabAdapter;
import lib.manga.core.page.mine.contract.IInboxPresenter;
import lib.manga.core.page.mine.contract.IInboxView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SuppressLint("NonConstantResourceId")
public class InboxActivity
    extends BaseMvpActivity<IInboxPresenter>
    implements IInboxView, LoadingAnimationController, ViewPager.OnPageChangeListener {
  @BindView
  public MagicIndicator mTabIndicator;
  @BindView
  public AppCompatTextView tvGo;
  @BindView
  public ConstraintLayout clTop;
  @BindView
  public ViewPager mVpViewpager;
  @BindView
  public LinearLayoutCompat llRight;
  @BindView
  public LinearLayoutCompat llLeftBack;
  @BindView
  public AppCompatImageView tvRightIcon;
  @BindView
  public AppCompatTextView tvRightText;

  public TabPagerAdapter pagerAdapter;
  public List<CharSequence> titles = new ArrayList<>();
  public List<Fragment> fragments = new ArrayList<>();
  public boolean normalMode = true;
  public DialogInboxView inboxDialog;
  public boolean notifySettingOn;

  @Override
  public void initLayout() {
    setContentView(R.layout.activity_inbox);
  }

  @Override
  public void initViews() {
    super.initViews();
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
    mVpViewpager.setOffscreenPageLimit(fragments.size());
    ViewPagerHelper.bind(mTabIndicator, mVpViewpager);

    mVpViewpager.addOnPageChangeListener(this);

    inboxDialog = new DialogInboxView(this);
    updateRightIcon();
  }

  @Override
  public IInboxPresenter createPresenter() {
    return new InboxPresenter(this);
  }

  // The event tab (index 1) has no edit action in the title bar.
  @SuppressLint("UseCompatLoadingForDrawables")
  public final void updateRightIcon() {
    if (mVpViewpager.getCurrentItem() == 1) {
      tvRightIcon.setVisibility(View.GONE);
    } else {
      tvRightIcon.setVisibility(View.VISIBLE);
      tvRightIcon.setImageDrawable(
          ContextCompat.getDrawable(this, R.drawable.ic_library_history));
      tvRightText.setVisibility(View.GONE);
    }
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  public void cancelDelMode() {
    normalMode = true;
    tvRightText.setVisibility(View.GONE);
    tvRightIcon.setVisibility(View.VISIBLE);
    tvRightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_library_history));
  }

  @Override
  public void onTabClick(View iv, int index) {
    normalMode = true;
    mVpViewpager.setCurrentItem(index);
    updateRightIcon();
    if (fragments.get(index) instanceof MessageFragment) {
      ((MessageFragment) fragments.get(index)).setDeleteMode(false);
    }
  }

  @Override
  public void checkNotifySetting(boolean notify) {
    notifySettingOn = notify;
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
      if (!normalMode || position == 1) {
        cancelDelMode();
        ((MessageFragment) fragments.get(position)).setDeleteMode(false);
      } else {
        inboxDialog.setX(10).setY(51).setCallBack(new DialogInboxView.CatalogViewInterface() {
          @Override
          public void clickOne() {
            normalMode = false;
            ((MessageFragment) fragments.get(position)).setDeleteMode(true);
            if (((MessageFragment) fragments.get(position)).getMessageCount() == 0) {
              if (position == 0) {
                ToastUtils.showText(getResources().getString(R.string.txt_messages_not));
              } else {
                ToastUtils.showText(getResources().getString(R.string.txt_notifications_not));
              }
              return;
            }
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
    mPresenter.queryNotifySetting(this);
  }

  @Override
  public EmptyErrorView getErrorView() {
    return LoadingDialogUtils.getErrorView(this);
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideEmptyErrorView(this);
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.hideLoadingDialog(this);
  }

  @Override
  public void showEmptyErrorView(String msg, String errorCode) {
    LoadingDialogUtils.showEmptyErrorView(this, msg, errorCode);
  }

  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showLoadingDialog(this);
  }

  @Override
  public void showMessage(int resId) {
    LoadingDialogUtils.showMessageRes(this, resId);
  }

  @Override
  public void showMessage(String message) {
    LoadingDialogUtils.showMessageText(this, message);
  }

  @Override
  public void showMessage(String message, int code) {
    LoadingDialogUtils.showMessageWithCode(this, message, code);
  }
}
