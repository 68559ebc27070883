/*
 * Handles a "Patrick" payment for one order at a time. fetchPatrickUrl asks the server for a
 * payment URL and passes it, or "" on failure, to the callback. verifyPatrick records the order as
 * unfinished under the "orderState" preference and asks the server whether it is paid. A paid
 * result refreshes the account, and an unpaid one polls again every 2 seconds.
 * checkUnfinishedOrders resumes verification of the first stored order. orderId, retryCount and
 * disposable are shared by these flows. cancel drops the callback and disposes the stored request.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PatrickPayHandler {

    /**
     * The order currently being fetched or verified. While it is empty, verifyPatrick returns
     * without doing anything.
     */
    public String orderId = "";
    public Disposable disposable;
    /**
     * Bound to the main looper, so delayed verification retries run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive unpaid verification results for the current order. It goes back to 0 on
     * success or when polling gives up.
     */
    public int retryCount = 0;
    public OrderCallback callback;


    public void cancel() {
        callback = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Decodes the stored JSON array of unfinished order ids. The result may be null, and both
     * callers check for that.
     */
    public final List<String> getOrderState() {
        String ss = SPUtils.getInstance().getString("orderState", "");
        List<String> list = (List<String>) GsonUtils.fromJson(ss, GsonUtils.getListType(String.class));
        String log = "getOrderState: 未完成的订单列表 " + GsonUtils.toJson(list);
        return list;
    }

    /**
     * Stores the id so that a later verifyPatrick checks this same order. The response goes to
     * handlePatrickUrl, and errors go to onPatrickUrlError.
     */
    public void fetchPatrickUrl(String orderId) {
        this.orderId = orderId;
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        disposable = ApiManager.getInstance().getService().createPatrickPayUrl(data)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handlePatrickUrl, this::onPatrickUrlError);
    }

    /**
     * Only the first stored order is resumed. If polling gives up on it, handleVerifyResult
     * removes it and calls back here. With ["A","B"] stored, B is verified next once A gives up.
     */
    public void checkUnfinishedOrders() {
        List<String> list = getOrderState();//获取未完成的订单列表
        String log = "init: 订单未完成 " + GsonUtils.toJson(list);
        if (list != null && list.size() > 0) {
            orderId = list.get(0);
            verifyPatrick();
        }
    }

    /**
     * Runs the account request blocking on an IO thread. On code 0 with data, it saves the
     * account, posts a sticky AccountUpdateEvent that late subscribers still receive, and emits
     * the data so that onAccountRefreshed calls onComplete on the main thread. When the data is
     * null nothing is emitted and the callback is never called.
     */
    public void refreshAccount() {
        Observable.create((ObservableEmitter<AccountBean> emitter) -> {
            HttpResponse<AccountBean> response = ApiManager.getInstance().getService().getAccount().blockingFirst();
            if (response.getCode() == 0) {
                String log = "refreshAccountProfile: " + GsonUtils.toJson(response.getCode());
                //保存用户信息
                if (response.getData() != null) {
                    SpUtils.saveAccount(response.getData());
                    //发送更新用户信息
                    EventBus.getDefault().postSticky(new AccountUpdateEvent());
                    emitter.onNext(response.getData());
                }
            } else {
                ToastUtils.showAppToast(Utils.getApp().getString(R.string.txt_net_is_error));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAccountRefreshed, throwable -> ToastUtils.showAppToast(Utils.getApp().getString(R.string.txt_net_is_error)));
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    /**
     * The order is saved as unfinished before the server is asked. If verification is interrupted,
     * checkUnfinishedOrders can find it later. Request errors end in an empty handler, so they
     * cause no retry and no callback.
     */
    public void verifyPatrick() {
        if (TextUtils.isEmpty(orderId)) return;
        //订单号 保存到本地
        saveOrderState(orderId, false);//保存订单号到本地
        //验证订单
        JsonObject params = new JsonObject();
        params.addProperty("orderId", orderId);
        disposable = ApiManager.getInstance().getService().verifyPatrickPayment(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleVerifyResult, e -> {
                });
    }

    /**
     * Code 0 delivers the URL from the response data. Any other code shows the server message and
     * delivers "", so the caller can recognise failure by the empty URL.
     */
    private void handlePatrickUrl(HttpResponse<String> response) throws Exception {
        String log = "getPatrickUrl: " + new Gson().toJson(response);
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
     * Network errors also deliver "", so every fetch ends in a single onUrlReceived as long as a
     * callback is set.
     */
    private void onPatrickUrlError(Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onUrlReceived("");
        }
    }

    private void onAccountRefreshed(AccountBean result) throws Exception {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * A paid result removes the order, resets retryCount and refreshes the account. An unpaid
     * result keeps the order stored and polls again after 2000 ms. This gives one first check plus
     * ten retries, 11 requests over about 20 s, before the order is dropped and the next stored
     * order is tried.
     */
    private void handleVerifyResult(HttpResponse<Boolean> response) throws Exception {
        String log = "verifyPatrick: " + new Gson().toJson(response);
        if (response.getCode() == 0) {
            boolean success = response.getData();
            saveOrderState(orderId, success);
            if (success) {
                retryCount = 0;
                refreshAccount();
            } else if (retryCount >= 10) {
                saveOrderState(orderId, true);
                retryCount = 0;
                //检查是否有未完成订单
                checkUnfinishedOrders();
            } else {
                retryCount += 1;
                String retryLog = "verifyPatrick: 验证次数 " + retryCount;
                handler.postDelayed(() -> {
                    verifyPatrick();
                }, 2000);
            }
        } else {
            // A non-zero code shows the message and stops. There is no retry and the order stays
            // in the stored list.
            ToastUtils.showAppToast(response.getMessage());
        }
    }

    /**
     * 保存订单号到本地
     *
     * @param orderId
     * @param isFinish
     */
    public final void saveOrderState(String orderId, Boolean isFinish) {
        String log = "saveOrderState: 保存未完成订单 orderId = [" + orderId + "]";
        String paymentState = SPUtils.getInstance().getString("orderState", "");
        List<String> list = (List<String>) GsonUtils.fromJson(paymentState, GsonUtils.getListType(String.class));
        if (list == null) {
            list = new ArrayList<>();
        }
        int index = -1;//-1 表示在列表中找不到该订单
        if (list.size() > 0) {
            index = list.indexOf(orderId);
        }
        if (isFinish) {
            if (index >= 0) {
                list.remove(index);
                String removeLog = "saveOrderState: 校验成功,并且列表里面有订单号，则删除 " + orderId;
            }
        } else {
            if (index < 0) {
                list.add(orderId);
                String addLog = "saveOrderState: 校验失败,并且列表里面没有订单号，则添加 " + orderId;
            }
        }
        String listLog = "saveOrderState: 保存未完成订单列表 " + GsonUtils.toJson(list);
        SPUtils.getInstance().put("orderState", GsonUtils.toJson(list));
    }

    /**
     * onUrlReceived gets the payment URL, or "" on any failure. onComplete follows a successful
     * account refresh after a paid verification.
     */
    public interface OrderCallback {
        void onUrlReceived(String url);

        void onComplete();
    }

}
