/*
 * Presenter contract for VIP: loading the membership list, buying one item from an Activity, and
 * reporting a payment error.
 */
package app.ui.mine.view;

import android.app.Activity;

import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.base.mvp.BasePresenter;

public interface VipPresenter extends BasePresenter {

    void loadVipList();

    void purchaseVip(Activity context, VIPInfoListModel item);

    void reportPayError(int subId, String tradeId);
}
