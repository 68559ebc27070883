/*
 * Membership screen: shows the user's name and VIP expiry or user id, lists purchasable VIP
 * products in a two-column grid and runs purchase, restore and link actions. onAfterCreate reads
 * the year-membership flag, builds the adapter and asks the presenter for the product list. The
 * presenter answers through setMembershipProduct and the Google Pay callbacks. A successful
 * payment refreshes the VIP text, fetches a coin award and shows a success dialog whose dismissal
 * closes the screen. Loading and error states are both drawn with the same EmptyErrorView.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.NoPayOrdersBeans;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.mine.mvp.MembershipPresenter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;

import app.billing.NoPayOrderCache;
import app.config.ApiUrls;
import app.base.mvp.LoadingDialogUtils;
import app.network.api.ApiManager;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.device.util.TimeUtil;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import app.mine.adapter.MembershipAdapter;
import app.ui.mine.view.VipPresenter;
import app.ui.mine.view.VipView;
import app.ui.pay.dialog.OrderDialog;
import app.ui.pay.dialog.PayMemberSuccessDialog;
import app.help.aihelp.CustomerServiceHelper;
import app.ui.spacing.GridSpacingDecoration;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员中心
 */
@SuppressLint("NonConstantResourceId")
public class MembershipActivity extends BaseMvpActivity<VipPresenter> implements VipView {



  @BindView(R.id.tv_name)
  public TextView tvName;
  @BindView(R.id.tv_desc)
  public TextView tvDesc;
  @BindView(R.id.membership_goods_recycler)
  public RecyclerView mGoodsRecycler;
  @BindView(R.id.empty_error_view)
  public EmptyErrorView emptyErrorView;
  @BindView(R.id.iv_restore)
  public ImageView ivRestore;
  @BindView(R.id.iv_customer_service)
  public ImageView ivCustomerService;
  @BindView(R.id.tv_restore)
  public TextView tvRestore;

  /**
   * Created in onAfterCreate before the product list is requested, because setMembershipProduct
   * and the purchase paths read it.
   */
  public MembershipAdapter goodsAdapter;
  public static final String EXTRA_OPEN_YEAR_MEMBERSHIP = "MembershipActivity.EXTRA_OPEN_YEAR_MEMBERSHIP";
  /**
   * When the intent carries EXTRA_OPEN_YEAR_MEMBERSHIP as true, setMembershipProduct starts a
   * purchase of the adapter's selected product as soon as the list arrives.
   */
  public boolean openYearMembership = false;


  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_membership);
  }

  @Override
  public VipPresenter createPresenter() {
    return new MembershipPresenter(this);
  }








  /**
   * Shared by ivRestore and tvRestore. It asks GooglePayManager to restore purchases, then reads
   * the cached pending orders. A null cache, a null list or an empty list each show the same
   * toast. Otherwise it syncs only the last order in the list, so for three cached orders just the
   * third is sent.
   */
  public View.OnClickListener restoreClickListener = v -> {
    try {
      GooglePayManager.getInstance().restorePurchases();
      if (NoPayOrderCache.getNoPayOrders() == null) {
        ToastUtils.showToastText("Nothing to restore!");
        return;

      }
      List<NoPayOrdersBeans.NoPayOrdersBean> noPayOrdersBeanList = NoPayOrderCache.getNoPayOrders().getNoPayOrdersBeanList();
      if (noPayOrdersBeanList == null) {
        ToastUtils.showToastText("Nothing to restore!");
        return;
      }
      if (noPayOrdersBeanList.size() > 0) {
        GooglePayManager.getInstance().syncOrder(noPayOrdersBeanList.get(noPayOrdersBeanList.size() - 1));
      } else {
        ToastUtils.showToastText("Nothing to restore!");
      }

    } catch (Exception ex) {

    }
  };
  // ====================================支付相关=====================================
  public final void showPaymentDialog() {
    // Confirming a choice in the dialog is routed to onSelectionConfirmed with the dialog's
    // position and product id.
    OrderDialog orderDialog = new OrderDialog(this);
    orderDialog.setListener((position, productId) -> onSelectionConfirmed(position, productId));
    orderDialog.show();
  }

  public final void showSuccessDialog(String coins) {
    PayMemberSuccessDialog dialog = new PayMemberSuccessDialog(this);
    // Dismissing the success dialog finishes the activity, so a completed purchase leaves the
    // membership screen.
    dialog.setListener(this::finish);
    dialog.showWithCoins(coins);
  }



  /**
   * The text depends on the stored is_vip_user flag. A VIP user sees the expiry stored under
   * is_vip_date_expire, written as the month abbreviation, a dot, then day and year joined by a
   * dot. Anyone else sees their user id, or "User ID: -1" when none is stored.
   */
  public final void refreshVipInfo() {
    boolean isVipUser = SpUtils.getBoolean("is_vip_user", false);
    if (isVipUser) {
      long timeL = SpUtils.getLong("is_vip_date_expire", 0L);
      String hour = TimeUtil.getMonthAbbr(timeL) +"." + TimeUtil.formatWithPattern(timeL, "dd.yyyy");
      tvDesc.setText(getString(R.string.expires_on_any_time, hour));
    } else {
      tvDesc.setText("User ID: " + SpUtils.getInt(this, "user_id", -1));
    }
  }

  @Override
  public void onGooglePayCancel() {
      // A cancelled payment reopens the payment dialog instead of leaving the screen.
      showPaymentDialog();
  }

  @Override
  public void onGooglePaySuccess(String purchaseToken, String orderId) {
    refreshVipInfo();

      // Today's date is captured before the request, so the day stored under doVIPTask is the day
      // the payment completed.
      String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
      showLoadingDialog();
      ApiManager.getInstance().getService().getCoinVipAward()
        .compose(RxUtils.getIoToMainTransformer())
          .as(RxUtils.autoDispose(this))
          .subscribe((Consumer<HttpResponse>) response -> {
              hideLoadingDialog();
              int coins = 0;
              // The award counts only when data is present and positive. For example, an award of
              // 50 with a selected product whose once-coin value is "100" shows 150. With no
              // award, coins stays 0, only the product value is shown and doVIPTask is not
              // written.
              if (response.getData() != null && ((DayCoinsModel) response.getData()).getCoinsValue() > 0) {
                SPUtils.getInstance().put("doVIPTask", currentTime);
                coins = ((DayCoinsModel) response.getData()).getCoinsValue();
              }
              showSuccessDialog(String.valueOf(coins + Integer.parseInt(goodsAdapter.findSelectedProduct().getOnceCoinValue())));
          });

  }

  @Override
  public EmptyErrorView getErrorView() {
    return emptyErrorView;
  }

  private void onRetryClick(View view) {
    showLoadingDialog();
    // Shows the loading state again before reloading, so the retry button's error view is replaced
    // at once.
    mPresenter.loadVipList();
  }

  private void onSelectionConfirmed(int vipId, String googleId) {
    if (mPresenter != null) {
      // Hands the dialog's selection to the presenter's reportPayError, passing position as vipId.
      mPresenter.reportPayError(vipId, googleId);
    }
  }

    /**
     * Its view id is given by the generated binding, which wires iv_customer_service to this
     * method.
     */
    @OnClick
    public void ivCustomerService(View view) {
        CustomerServiceHelper.getInstance().showConversation();
    }

    @OnClick
    public void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void ivRecordsClick(View view) {
        ActivityNavigator.startActivity(this, PurchaseHistoryActivity.class);
    }

  @Override
  public void setMembershipProduct(List<VIPInfoListModel> beans) {
      goodsAdapter.setProducts(beans);

      // The auto-purchase uses getSelectedProduct, while the subscribe button uses
      // findSelectedProduct.
      if (openYearMembership) {
          mPresenter.purchaseVip(this, goodsAdapter.getSelectedProduct());
      }
  }

  @Override
  public void onAfterCreate() {
    super.onAfterCreate();

    // Read before loadVipList is called, so the flag is set by the time setMembershipProduct
    // receives the list.
    openYearMembership = getIntent().getBooleanExtra(EXTRA_OPEN_YEAR_MEMBERSHIP, false);

    String userName = SpUtils.getString("user_name", "");
      tvName.setText(userName);

    refreshVipInfo();


    mGoodsRecycler.addItemDecoration(new GridSpacingDecoration(2, ConvertUtils.dp2px(10f), false)); //设置Grid布局item偏移
    mGoodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
      goodsAdapter = new MembershipAdapter();
      mGoodsRecycler.setAdapter(goodsAdapter);
    showLoadingDialog();
    mPresenter.loadVipList();

    // The restore views are wired here rather than in the binding, so both share
    // restoreClickListener.
    ivRestore.setOnClickListener(restoreClickListener);
    tvRestore.setOnClickListener(restoreClickListener);
  }


  @OnClick({R.id.tv_subscribe, R.id.tv_agreement, R.id.tv_privacy_policy})
  public void onViewClicked(View view) {
    // antiShakeUtils is inherited; a repeated click on the same view returns without acting.
    if (antiShakeUtils.isRepeatClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_subscribe:
        // Subscribing does nothing when no product is selected.
        if (goodsAdapter.findSelectedProduct() != null) {
          mPresenter.purchaseVip(this, goodsAdapter.findSelectedProduct());
        }
        break;
      case R.id.tv_agreement:
        // The web page is the shared h5Url plus a hash route, so both legal pages load from the
        // same base address.
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url+"#/termsOfService");
        break;
      case R.id.tv_privacy_policy:
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url+"#/privacyPolicy");
        break;
      default:
        break;
    }
  }

  @Override
  public void showEmptyErrorView(String errorMsg, String code) {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView(errorMsg, code);
      // The error view's action button retries by reloading the product list.
      emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideErrorView(this);
  }

  @Override
  public void showLoadingDialog() {
    if (emptyErrorView != null) {
      // The loading state is drawn by the same EmptyErrorView with an empty message and code "2",
      // not by a separate dialog.
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView("", "2");
    }
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.goneErrorView(this);
  }

  @Override
  public void showMessage(String msg) {
    LoadingDialogUtils.showMessageText(this, msg);
  }

  @Override
  public void showMessage(String msg, int code) {
    LoadingDialogUtils.showMessageFiltered(this, msg, code);
  }

  @Override
  public void showMessage(int errorCode) {
    LoadingDialogUtils.showMessageCode(this, errorCode);
  }
}
