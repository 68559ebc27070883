/*
 * Callbacks on top of LoadingView<Object>: a refreshed image path, purchase success or cancel, a
 * video reward and two report successes.
 */
package app.pay.view;

import app.base.mvp.LoadingView;

public interface H5View  extends LoadingView<Object> {

    void refreshImage(String path);

    void onGooglePaySuccess(String orderId, String purchaseToken);

    void onGooglePayCancel();

    void onVideoReward();

    void reportGoogleRateSuccess();

    void reportNotifySettingSuccess();

}
