/*
 * Builds a reusable title bar by inflating a layout into this LinearLayout and caching its child
 * views. Clicks on the back area, left text, two right icon slots and right text button are
 * forwarded to an optional OnCommonTitleClickListener. The two-argument constructor inflates
 * first, then applies styled XML attributes for texts, icons, text size, color and visibility.
 * Public setters change the same views at run time. The title text and the logo are shown one at a
 * time: the attribute picks one, and setTitleName switches to the text.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

public class CommonTitleView extends LinearLayout {

    /**
     * Holds only the attribute value read at construction; getTitleName reads the TextView, so
     * later setTitleName calls are reflected there and not here.
     */
    private String titleName;

    private TextView tvCommonTitle;

    private RelativeLayout rlTitleContent;

    private RelativeLayout ibCommonBackP, ibLeftP, ibRightOneP, ibRightTwoP;

    private ImageView ibCommonBack, ibRightOne, ibRightTwo, ivLogo;

    private TextView tvLeft, tvRightButton;

    /**
     * Stays null until set; every click handler checks it, so clicks before a listener is attached
     * do nothing.
     */
    private OnCommonTitleClickListener onCommonTitleClickListener;

    public CommonTitleView(Context context) {
        // Passing null attrs makes every attribute fall back to the defaults coded in the
        // two-argument constructor.
        this(context, null);
    }

    private void handleTitleBackClick(View view) {
        if (onCommonTitleClickListener != null) {
            onCommonTitleClickListener.onTitleBackClick();
        }
    }

    private void handleLeftButtonClick(View view) {
        if (onCommonTitleClickListener != null) {
            onCommonTitleClickListener.onLeftButtonClick();
        }
    }

    private void handleRightOneClick(View view) {
        if (onCommonTitleClickListener != null) {
            onCommonTitleClickListener.onRightOneButtonClick();
        }
    }

    private void handleRightTwoClick(View view) {
        if (onCommonTitleClickListener != null) {
            onCommonTitleClickListener.onRightTwoButtonClick();
        }
    }

    private void handleRightTvClick(View view) {
        if (onCommonTitleClickListener != null) {
            onCommonTitleClickListener.onRightTvButtonClick();
        }
    }

    /**
     * Inflating with attachToRoot true adds the layout to this view. This must run before the
     * attributes are applied, because they are applied to the fields found here. Listeners sit on
     * the parent containers, so a whole slot is the tap target; only the right text button is
     * bound directly.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        rlTitleContent = rootView.findViewById(R.id.rl_title_content);
        ibCommonBackP = rootView.findViewById(R.id.ib_common_back_p);
        ibLeftP = rootView.findViewById(R.id.ib_common_left_tv_p);
        tvLeft = rootView.findViewById(R.id.ib_common_tvLeft);
        ibRightOneP = rootView.findViewById(R.id.ib_right_one_p);
        ibRightTwoP = rootView.findViewById(R.id.ib_right_two_p);

        ibCommonBack = rootView.findViewById(R.id.ib_common_back);
        ibRightOne = rootView.findViewById(R.id.ib_right_one);
        ibRightTwo = rootView.findViewById(R.id.ib_right_two);
        tvCommonTitle = rootView.findViewById(R.id.tv_common_title);
        ivLogo = rootView.findViewById(R.id.iv_logo);
        tvRightButton = rootView.findViewById(R.id.tv_right_button);

        ibCommonBackP.setOnClickListener(this::handleTitleBackClick);
        ibLeftP.setOnClickListener(this::handleLeftButtonClick);
        ibRightOneP.setOnClickListener(this::handleRightOneClick);
        ibRightTwoP.setOnClickListener(this::handleRightTwoClick);
        tvRightButton.setOnClickListener(this::handleRightTvClick);
    }

    public RelativeLayout getIbCommonBackP() {
        return ibCommonBackP;
    }

    public ImageView getIbRightOne() {
        return ibRightOne;
    }

    /**
     * Reads the displayed text rather than the titleName field.
     */
    public String getTitleName() {
        return tvCommonTitle.getText().toString();
    }

    /**
     * Hides with GONE, which frees the slot's space; the back attribute in the constructor hides
     * with INVISIBLE instead.
     */
    public void setIbCommonBackVisible(boolean isVisibility) {
        if (isVisibility) {
            ibCommonBackP.setVisibility(View.VISIBLE);
        } else {
            ibCommonBackP.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces only the reference. Later calls to setRightOneDrawable style the given ImageView,
     * while the visibility change still applies to the inflated container.
     */
    public void setIbRightOne(ImageView ibRightOne) {
        this.ibRightOne = ibRightOne;
    }

    public void setLeftTvColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setOnCommonTitleClickListener(OnCommonTitleClickListener onCommonTitleClickListener) {
        this.onCommonTitleClickListener = onCommonTitleClickListener;
    }

    public void setRightBtnText(String rightText) {
        tvRightButton.setText(rightText);
    }

    public void setRightBtnTextColor(int color) {
        tvRightButton.setTextColor(color);
    }

    public void setRightBtnTextEnable(boolean isEnable) {
        tvRightButton.setEnabled(isEnable);
    }

    /**
     * Making the parent container visible first means setting an icon also reveals a slot that the
     * attribute hid.
     */
    public void setRightOneDrawable(Drawable drawable) {
        if (ibRightOne != null) {
            ibRightOneP.setVisibility(View.VISIBLE);
            ibRightOne.setBackground(drawable);
        }
    }

    /**
     * INVISIBLE keeps the slot's layout space when hidden.
     */
    public void setRightOneVisible(boolean isVisibility) {
        if (isVisibility) {
            ibRightOneP.setVisibility(View.VISIBLE);
        } else {
            ibRightOneP.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightTwoDrawable(Drawable drawable) {
        if (ibRightTwo != null) {
            ibRightTwoP.setVisibility(View.VISIBLE);
            ibRightTwo.setBackground(drawable);
        }
    }

    /**
     * Also hides the logo, so calling this on a bar built with the logo attribute switches it to
     * text.
     */
    public void setTitleName(String titleName) {
        tvCommonTitle.setText(titleName);
        tvCommonTitle.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
    }

    public void showRightBtnText(boolean isShow) {
        if (isShow) {
            tvRightButton.setVisibility(View.VISIBLE);
        } else {
            tvRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * initView must come first; everything below applies the attribute values to the views it
     * found.
     */
    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        //有自定义属性的话，就需要用到TypedArray
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);

        // Attributes are read by index into the CommonTitleView styleable. When an attribute is
        // absent, the second argument applies: the back and first right icon are shown, while the
        // logo, second right icon, left text and right button are hidden.
        titleName = ta.getString(14);
        // A missing icon yields resource id 0, and setBackgroundResource(0) below clears that
        // slot's background.
        int rightOneResource = ta.getResourceId(9, 0);
        int rightTwoResource = ta.getResourceId(13, 0);

        boolean commonBackVisible = ta.getBoolean(0, true);
        boolean showLogo = ta.getBoolean(2, false);
        boolean rightOneVisible = ta.getBoolean(3, true);
        boolean rightTwoVisible = ta.getBoolean(5, false);
        boolean titleContentVisible = ta.getBoolean(6, true);
        boolean rightButtonVisible = ta.getBoolean(4, false);
        String rightBtnText = ta.getString(10);

        // sp>px转换  然后字体大小缺省先用px，看后面可不可以用方法改变sp
        int rightBtnTextSize = ta.getDimensionPixelOffset(12, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        int rightBtnTextColor = ta.getColor(11, Color.BLACK);
        //边距
        int rightBtnMargin = ta.getDimensionPixelSize(8, 16);
        //设置左文字
        boolean leftTvshow = ta.getBoolean(1, false);
        // The left text is applied only when the left slot is shown and the string is non-empty;
        // otherwise the layout's own text stays.
        String leftText = ta.getString(7);

        tvCommonTitle.setText(titleName);
        // Overwrites any background set by the layout, even when no attribute was given.
        ibRightOne.setBackgroundResource(rightOneResource);
        ibRightTwo.setBackgroundResource(rightTwoResource);
        tvRightButton.setText(rightBtnText);
        tvRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBtnTextSize);
        tvRightButton.setTextColor(rightBtnTextColor);

        // Exactly one of logo and title text ends up visible.
        if (showLogo) {
            ivLogo.setVisibility(View.VISIBLE);
            tvCommonTitle.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.GONE);
            tvCommonTitle.setVisibility(View.VISIBLE);
        }
        // Hidden back and right icon slots use INVISIBLE, so they keep their width and the title
        // stays in place.
        if (commonBackVisible) {
            ibCommonBackP.setVisibility(View.VISIBLE);
        } else {
            ibCommonBackP.setVisibility(View.INVISIBLE);
        }
        if (leftTvshow) {
            ibLeftP.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(leftText)) {
                tvLeft.setText(leftText);
            }
        } else {
            ibLeftP.setVisibility(View.GONE);
        }
        if (rightOneVisible) {
            ibRightOneP.setVisibility(View.VISIBLE);
        } else {
            ibRightOneP.setVisibility(View.INVISIBLE);
        }
        if (rightTwoVisible) {
            ibRightTwoP.setVisibility(View.VISIBLE);
        } else {
            ibRightTwoP.setVisibility(View.INVISIBLE);
        }
        // Hiding the content container with GONE collapses the whole bar's content row.
        if (titleContentVisible) {
            rlTitleContent.setVisibility(View.VISIBLE);
        } else {
            rlTitleContent.setVisibility(View.GONE);
        }
        if (rightButtonVisible) {
            tvRightButton.setVisibility(View.VISIBLE);
        } else {
            tvRightButton.setVisibility(View.GONE);
        }
        //回收
        ta.recycle();
    }

    /**
     * All methods have defaults, so an implementer overrides only the clicks it cares about. Each
     * default forwards to TitleClickDefaults, passing the listener itself.
     */
    public interface OnCommonTitleClickListener {
        default void onTitleBackClick() {
            app.titlebar.TitleClickDefaults.onTitleBackClick(this);
        }

        default void onRightOneButtonClick() {
            app.titlebar.TitleClickDefaults.onRightOneButtonClick(this);
        }

        default void onRightTwoButtonClick() {
            app.titlebar.TitleClickDefaults.onRightTwoButtonClick(this);
        }

        default void onRightTvButtonClick() {
            app.titlebar.TitleClickDefaults.onRightTvButtonClick(this);
        }

        default void onLeftButtonClick() {
            app.titlebar.TitleClickDefaults.onLeftButtonClick(this);
        }
    }
}
