/*
 * View contract that receives the membership product list, a Google Pay success with subscription
 * and trade ids, or a cancel.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.base.mvp.LoadingView;

import java.util.List;

public interface VipView extends LoadingView<VipPresenter> {

    void setMembershipProduct(List<VIPInfoListModel> list);

    void onGooglePaySuccess(String subscriptionId, String tradeId);

    void onGooglePayCancel();
}
