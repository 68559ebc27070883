/*
 * Requests a "SpongeBob" payment URL for an order and, on demand, reloads the account. Results go
 * to one optional callback. Subscriptions are not kept, so clearCallback only stops results
 * reaching the caller and does not end the requests. A URL request ends in onUrlReceived, with ""
 * on failure. A successful account refresh saves the account, posts a sticky update event and
 * calls onComplete.
 */
package app.pay;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.model.flag.AccountUpdateEvent;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.greenrobot.eventbus.EventBus;

public class ThirdPartyPayHandler {

    public SpongeBobCallback callback;

    public void clearCallback() {
        callback = null;
    }

    public void fetchSpongeBobUrl(String orderId) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("paymentMethod", "");
        ApiManager.getInstance().getService().createSpongeBobPayUrl(data)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleSpongeBobUrl, this::onSpongeBobUrlError);
    }

    /**
     * The response goes to handleAccountRefresh. A transport error only shows a toast and never
     * reaches the callback.
     */
    public void refreshAccount() {
        ApiManager.getInstance().getService().getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleAccountRefresh, throwable -> ToastUtils.showAppToast(Utils.getApp().getString(R.string.txt_net_is_error)));
    }

    public void setCallback(SpongeBobCallback callback) {
        this.callback = callback;
    }

    /**
     * Code 0 delivers the URL. Any other code shows the server message and delivers "", so an
     * empty URL signals failure.
     */
    private void handleSpongeBobUrl(HttpResponse<String> response) throws Exception {
        String log = "getSpongeBobUrl: " + new Gson().toJson(response);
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

    /**
     * Transport errors also deliver "", so a set callback always gets an answer to each fetch.
     */
    private void onSpongeBobUrlError(Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onUrlReceived("");
        }
    }

    /**
     * Code 0 with data saves it, posts the sticky event and calls onComplete. Code 0 with null
     * data does nothing at all. A non-zero code shows the generic network error text rather than
     * the server message.
     */
    private void handleAccountRefresh(HttpResponse<AccountBean> response) throws Exception {
        String log = "refreshAccountProfile: " + GsonUtils.toJson(response);
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                SpUtils.saveAccount(response.getData());
                EventBus.getDefault().postSticky(new AccountUpdateEvent());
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
