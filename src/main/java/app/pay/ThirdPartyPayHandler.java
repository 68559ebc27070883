package app.pay;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.network.api.ApiManager;
import app.reader.core.base.network.transform.SchedulerProvider;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.reader.core.page.event.account.AccountUpdateEvent;
import e.d.a.a.p_2;
import e.k.d.e_2;
import e.k.d.m_2;
import n.a.a.c_2;

/**
 * Fetches a SpongeBob payment URL and refreshes the account. No subscription is kept, so
 * clearCallback only silences results while requests still finish.
 */
public class ThirdPartyPayHandler {

    public SpongeBobCallback callback;

    public void clearCallback() {
        callback = null;
    }

    public void fetchSpongeBobUrl(String orderId) {
        m_2 data = new m_2();
        data.u("orderId", orderId);
        data.u("paymentMethod", "");
        ApiManager.getInstance().getService().getSpongeBobUrl(data)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::handleSpongeBobUrl, this::onSpongeBobUrlError);
    }

    public void refreshAccount() {
        ApiManager.getInstance().getService().getAccountProfile()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::handleAccountRefresh, Throwable::printStackTrace);
    }

    public void setCallback(SpongeBobCallback callback) {
        this.callback = callback;
    }

    private void handleSpongeBobUrl(HttpResponse<String> response) throws Exception {
        String log = "getSpongeBobUrl: " + new e_2().r(response);
        // An error code and a failed request both deliver an empty URL to the callback.
        if (response.getCode() == 0) {
            if (callback != null) {
                callback.onUrlReceived(response.getData());
            }
        } else {
            ToastUtils.showAppToast(response.getMessage());
            if (callback != null) {
                callback.onUrlReceived("");
            }
        }
    }

    private void onSpongeBobUrlError(Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onUrlReceived("");
        }
    }

    private void handleAccountRefresh(HttpResponse<AccountBean> response) throws Exception {
        String log = "refreshAccountProfile: " + p_2.e(response);
        // onComplete fires only when the code is 0 and data is non-null; code 0 with null data
        // shows nothing and calls nothing.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                SpUtils.saveAccount(response.getData());
                c_2.c().o(new AccountUpdateEvent());
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } else {
            ToastUtils.showAppToast(Utils.getApp().getString(R.string.txt_net_is_error));
        }
    }

    public interface SpongeBobCallback {
        void onUrlReceived(String url);

        void onComplete();
    }
}
