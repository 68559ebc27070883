/*
 * Offers one static method per CommonTitleView title callback. Each takes the listener and does
 * nothing with it, so calling any of them has no effect.
 */
package app.titlebar;

import com.teltavik.manga.base.widgets.CommonTitleView;

/**
 * CommonTitleView.OnCommonTitleClickListener 各回调的默认空实现
 */
public final class TitleClickDefaults {
    public static void onLeftButtonClick(CommonTitleView.OnCommonTitleClickListener listener) {

    }

    public static void onTitleBackClick(CommonTitleView.OnCommonTitleClickListener listener) {

    }

    public static void onRightTvButtonClick(CommonTitleView.OnCommonTitleClickListener listener) {

    }

    public static void onRightOneButtonClick(CommonTitleView.OnCommonTitleClickListener listener) {

    }

    public static void onRightTwoButtonClick(CommonTitleView.OnCommonTitleClickListener listener) {

    }
}
