/*
 * Shows a bottom sheet for buying one coin product. It shows the product's base coins, price, type
 * tag, handsel and bonus extras, and an auto-unlock toggle. The toggle is stored in SpUtils under
 * "is_auto_unlock_" plus sourceType. setupWindow inflates the layout, finds the views, restores
 * the stored toggle, binds any product already set, applies the reader's night or day theme, then
 * asks BikiniBottomPresenter for payment data. The presenter's success callback replaces the
 * default paymentChannel. A purchase tap hands the product index, toggle state and channel to
 * PayListener, or opens TopUpActivity when the channel is empty.
 */
package app.reader.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.mvp.BikiniBottomPresenter;
import com.teltavik.manga.page.novel.bean.BookProductBean;

import com.blankj.utilcode.util.ConvertUtils;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.pay.AppConfig;
import app.ui.mine.view.PaymentLoadView;
import app.novel.reader.settings.BookSettings;
import app.common.dialog.BaseDialog;

import java.util.Locale;
import java.util.Objects;

public class AutoUnlockDialog extends BaseDialog implements PaymentLoadView {
    public final int sourceType;
    public int productIndex;
    /**
     * Maps product type to tag drawable: types 1 and 11 share an icon, and any unmapped type (for
     * example 2) reads as 0 in bindProduct, which hides the tag.
     */
    public SparseIntArray tagIcons;
    /**
     * Set only by show(int, BookProductBean); bindProduct does nothing while it is null.
     */
    public BookProductBean product;
    public View container;
    public ImageView tagView;
    public TextView coinsNameText;
    public TextView coinsCountText;
    public View percentLayout;
    public View bonusLayout;
    public TextView percentText;
    public TextView percentNameText;
    public TextView bonusText;
    public TextView bonusNameText;
    public TextView purchaseText;
    public PayListener listener;
    public View autoUnlockLayout;
    public ImageView autoUnlockView;
    public View divider;
    public ImageView extraView;
    public ImageView bonusView;
    /**
     * Starts as a fixed non-empty default so purchase works before the presenter answers;
     * loadPaymentSuccess overwrites it with whatever checkPayMethod returns, including an empty
     * value.
     */
    public String paymentChannel;


    public AutoUnlockDialog(Context context, int sourceType) {
        super(context);
        // 默认支付渠道
        Objects.requireNonNull(AppConfig.getInstance());
        paymentChannel = "Primeval";
        this.sourceType = sourceType;

        tagIcons = new SparseIntArray();
        tagIcons.put(1, R.drawable.ic_pay_tag_1);
        tagIcons.put(3, R.drawable.ic_pay_tag_3);
        tagIcons.put(4, R.drawable.ic_pay_tag_4);
        tagIcons.put(5, R.drawable.ic_pay_tag_5);
        tagIcons.put(6, R.drawable.ic_pay_tag_6);
        tagIcons.put(7, R.drawable.ic_pay_tag_7);
        tagIcons.put(11, R.drawable.ic_pay_tag_1);
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        // 进场和离场动画
        window.setGravity(Gravity.BOTTOM);
        // 点击屏幕时，窗口不消失
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
        // width and sizes to its content.
        window.setLayout(-1, -2);
        setContentView(R.layout.dialog_google_pay);
        // 布局完成后，在 layout.dialog_google_pay 基础上，修改ui显示
        initViews();
        loadBikiniBottom();
    }

    /**
     * Returns the index last passed to show, or 0 if show was never called.
     */
    public int getProductIndex() {
        return productIndex;
    }

    public final void loadBikiniBottom() {
        BikiniBottomPresenter presenter = new BikiniBottomPresenter(this);
        presenter.queryPayment();
    }

    /**
     * 初始化界面布局
     */
    public final void initViews() {
        // Views stay null until this runs, which is why bindProduct, setAutoUnlock and
        // isAutoUnlockSelected check for null.
        container = findViewById(R.id.dialog_container);
        tagView = findViewById(R.id.iv_tag);
        extraView = findViewById(R.id.iv_pay_extra);
        bonusView = findViewById(R.id.iv_pay_bonus);
        coinsNameText = findViewById(R.id.tv_coins_name);
        coinsCountText = findViewById(R.id.tv_coins_count);
        percentLayout = findViewById(R.id.ll_percent);
        bonusLayout = findViewById(R.id.ll_bonus);
        percentText = findViewById(R.id.tv_percent);
        percentNameText = findViewById(R.id.tv_percent_name);
        bonusText = findViewById(R.id.tv_bonus);
        bonusNameText = findViewById(R.id.tv_bonus_name);
        purchaseText = findViewById(R.id.tv_purchase);
        divider = findViewById(R.id.v_line);

        // 关闭
        findViewById(R.id.iv_close).setOnClickListener(v -> onClick(v));

        // 购买
        findViewById(R.id.ll_purchase).setOnClickListener(v -> onClick(v));

        // 更多充值
        findViewById(R.id.tv_more_top_up).setOnClickListener(v -> onClick(v));

        // 自动解锁
        autoUnlockLayout = findViewById(R.id.ll_auto_unlock);
        autoUnlockView = findViewById(R.id.iv_auto_unlock);
        autoUnlockLayout.setOnClickListener(v -> onClick(v));

        // 自动解锁设置
        boolean autoUnlock = SpUtils.getBoolean2("is_auto_unlock_" + sourceType, false);
        // Also sets layout margins and hides the toggle row when the stored value is true.
        setAutoUnlock(autoUnlock);

        // 设置当前产品，在初始化ui完成后调用，在初始化之前不做操作
        bindProduct();

        // 初始化皮肤
        applyTheme(BookSettings.getInstance().isNightMode());
    }

    /**
     * Reports false before initViews has found the toggle.
     */
    public boolean isAutoUnlockSelected() {
        if (autoUnlockView != null) {
            return autoUnlockView.isSelected();
        }
        return false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_purchase:
                // When checkForceLogin returns true the click is dropped without dismissing the
                // dialog.
                if (ActivityNavigator.checkForceLogin()) {
                    return;
                }
                // With no channel chosen the dialog stays open and the user is sent to the top-up
                // screen instead of purchasing.
                if (TextUtils.isEmpty(paymentChannel)) {
                    Context configContext = getContext();
                    ActivityNavigator.startActivity(configContext, TopUpActivity.class);
                    return;
                }
                if (listener != null) {
                    // Passes the live toggle state, not the stored one; the two match because
                    // every toggle change is persisted at once.
                    listener.onPurchase(productIndex, autoUnlockView.isSelected(), paymentChannel);
                }
                break;
            case R.id.tv_more_top_up:
                if (ActivityNavigator.checkForceLogin()) {
                    return;
                }
                // 去充值
                ActivityNavigator.startActivity(getContext(), TopUpActivity.class);
                dismiss();
                break;
            case R.id.ll_auto_unlock:
                // 自动解锁
                autoUnlockView.setSelected(!autoUnlockView.isSelected());
                // Persisting per sourceType means the next dialog opened for the same source
                // restores this choice in initViews and bindProduct.
                SpUtils.putValue("is_auto_unlock_" + sourceType, autoUnlockView.isSelected());
                // 事件通知
                if (listener != null) {
                    listener.onAutoUnlockChanged(autoUnlockView.isSelected());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定当前选定的产品信息
     */
    public final void bindProduct() {
        // Copied to a local so the null check and all the reads below use the same product.
        BookProductBean product = this.product;
        if (product == null) {
            return;
        }
        // 基础金币数
        if (coinsCountText != null) {
            coinsCountText.setText(String.valueOf(product.getBaseCoins()));
        }
        // 实际支付金额
        if (purchaseText != null) {
            purchaseText.setText(product.getPrice());
        }
        // 自动解锁
        if (autoUnlockView != null) {
            // Reloads the stored flag each bind, so the toggle reflects SpUtils rather than any
            // unsaved view state.
            autoUnlockView.setSelected(SpUtils.getBoolean2("is_auto_unlock_" + sourceType, false));
        }
        // 显示指定标签样式
        if (tagView != null) {
            // Example: type 3 yields ic_pay_tag_3 and shows the tag; type 2 yields 0 and hides it.
            int tagIconResId = this.tagIcons.get(product.getType(), 0);
            if (tagIconResId == 0) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(tagIconResId);
            }
        }
        // 赠送金币
        if (TextUtils.isEmpty(product.getHandselCoins())
                || "0".equals(product.getHandselCoins())) {
            // Handsel coins arrive as a string: both an empty string and "0" hide the row, while
            // "20" shows "+20".
            if (percentLayout != null) {
                percentLayout.setVisibility(View.GONE);
            }
        } else {
            if (percentLayout != null) {
                percentLayout.setVisibility(View.VISIBLE);
            }

            if (percentText != null) {
                percentText.setText("+" + product.getHandselCoins());
            }
        }

        // 奖励
        if (product.getBonusValue() == 0) {
            // Bonus is numeric: 0 hides the row, while 15 formats as "+15" using the device
            // locale.
            if (bonusLayout != null) {
                bonusLayout.setVisibility(View.GONE);
            }
        } else {
            if (bonusLayout != null) {
                bonusLayout.setVisibility(View.VISIBLE);
            }

            if (bonusText != null) {
                bonusText.setText(String.format(Locale.getDefault(), "+%d",
                        product.getBonusValue()));
            }
        }
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadPaymentSuccess(BikiniBottomBean data) {
        // 选择支付渠道
        paymentChannel = AppConfig.getInstance().checkPayMethod(data);
    }

    /**
     * Stores the product before showing, so the bind inside initViews can also use it if the
     * window is set up during super.show().
     */
    public void show(int productIndex, BookProductBean product) {
        // 商品设置，展示之前，先绑定数据，数据绑定在ui初始化之前，ui可能还没有initViews,无法更新ui
        this.productIndex = productIndex;
        this.product = product;
        bindProduct();
        // 然后弹项在展示
        super.show();
    }

    /**
     * Does nothing until initViews has found the toggle and the coin count text.
     */
    public void setAutoUnlock(boolean autoUnlock) {
        if (autoUnlockView == null || coinsCountText == null) {
            return;
        }
        autoUnlockView.setSelected(autoUnlock);
        // Adjusts the margins of the coin count's parent, which shifts the product block within
        // the sheet.
        ViewGroup parentView = (ViewGroup) coinsCountText.getParent();
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        // With auto unlock on, the toggle row is hidden and margins grow to 44dp top and 62dp
        // bottom; off, the row is shown with 32dp and 18dp.
        if (autoUnlock) {
            autoUnlockLayout.setVisibility(View.GONE);
            param.topMargin = ConvertUtils.dp2px(44f);
            param.bottomMargin = ConvertUtils.dp2px(62f);
        } else {
            autoUnlockLayout.setVisibility(View.VISIBLE);
            param.topMargin = ConvertUtils.dp2px(32f);
            param.bottomMargin = ConvertUtils.dp2px(18f);
        }
    }

    public void applyTheme(boolean nightMode) {
        // Any failure, such as a missing view or a background that is not a GradientDrawable, is
        // printed and leaves the theme partly applied.
        try {
            if (nightMode) {
                extraView.setAlpha(0.7f);
                bonusView.setAlpha(0.7f);

                int nameColor = Color.parseColor("#D3D3D3");
                coinsNameText.setTextColor(nameColor);
                coinsCountText.setTextColor(nameColor);
                percentNameText.setTextColor(nameColor);
                bonusNameText.setTextColor(nameColor);

                percentLayout.setBackgroundResource(R.drawable.bg_pay_amount_night);
                bonusLayout.setBackgroundResource(R.drawable.bg_pay_amount_night);

                divider.setBackgroundResource(R.drawable.ic_googlepay_line_night);

                autoUnlockView.setImageResource(R.drawable.btn_auto_unlock_selector_night);
                container.setBackgroundResource(R.drawable.bg_pay_dialog_night);
            } else {
                extraView.setAlpha(1f);
                bonusView.setAlpha(1f);

                // Only day mode sets percentText and bonusText colors, so their night color comes
                // from the layout.
                percentText.setTextColor(androidx.core.content.ContextCompat.getColor(percentText.getContext(), R.color.theme_color));
                bonusText.setTextColor(androidx.core.content.ContextCompat.getColor(bonusText.getContext(), R.color.theme_color));
                coinsCountText.setTextColor(Color.parseColor("#2B2B2B"));
                coinsNameText.setTextColor(Color.parseColor("#2B2B2B"));
                percentNameText.setTextColor(Color.parseColor("#00000A"));
                bonusNameText.setTextColor(Color.parseColor("#00000A"));

                percentLayout.setBackgroundResource(R.drawable.bg_pay_amount);
                bonusLayout.setBackgroundResource(R.drawable.bg_pay_amount);

                divider.setBackgroundResource(R.drawable.ic_googlepay_line);

                autoUnlockView.setImageResource(R.drawable.btn_auto_unlock_selector);
                container.setBackgroundResource(R.drawable.bg_pay_dialog);
                // The backgrounds set just above are cast and tinted with the theme color at alpha
                // 25 of 255, about 10% opacity.
                GradientDrawable percentDrawable = (GradientDrawable) percentLayout.getBackground();
                percentDrawable.setColor(getContext().getResources().getColor(R.color.theme_color));
                percentDrawable.setAlpha(25);
                GradientDrawable bonusDrawable = (GradientDrawable) bonusLayout.getBackground();
                bonusDrawable.setColor(getContext().getResources().getColor(R.color.theme_color));
                bonusDrawable.setAlpha(25);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the caller through setListener; both callbacks run on the click thread right
     * after the dialog's own state changes.
     */
    public interface PayListener {
        /**
         * 自动解锁变更
         * @param autoUnlock true - 自动解锁, false - 手动解锁
         */
        void onAutoUnlockChanged(boolean autoUnlock);

        /**
         * 点击充值
         */
        void onPurchase(int index, boolean autoPay, String payMethod);
    }
}
