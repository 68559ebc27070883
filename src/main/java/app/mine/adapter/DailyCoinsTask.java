/*
 * Claims a once-a-day coin award: when today's date differs from the last claim date stored in
 * SPUtils under "doVIPTask", it requests the award on the IO thread, handles the result on the
 * main thread and ties the subscription to the given LifecycleOwner.
 */
package app.mine.adapter;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;

import app.ui.util.async.RxUtils;
import app.network.api.ApiManager;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyCoinsTask {

    /**
     * 上次领取日期，类加载时读取一次
     */
    public static String lastClaimDate = SPUtils.getInstance().getString("doVIPTask");

    /**
     * 检查并领取每日金币
     */
    @SuppressLint("SimpleDateFormat")
    public static void claimDailyCoins(LifecycleOwner owner, DailyCoinsCallback callback) {
        // Year-month-day in the default time zone, so the daily window rolls over at local
        // midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (!lastClaimDate.equals(today)) {
            ApiManager.getInstance().getService().getCoinVipAward()
                    .compose(RxUtils.getIoToMainTransformer())
                    .as(RxUtils.autoDispose(owner))
                    .subscribe(new Consumer<HttpResponse<DayCoinsModel>>() {
                        @Override
                        public void accept(HttpResponse<DayCoinsModel> response) throws Exception {
                            // The date is saved and the callback run only for a positive coin
                            // value; a missing or zero award leaves the next call free to try
                            // again.
                            if (response.getData() != null && response.getData().getCoinsValue() > 0) {
                                SPUtils.getInstance().put("doVIPTask", today);
                                callback.onCoinsClaimed(response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * 回调接口：金币领取成功后回调
     */
    public interface DailyCoinsCallback {
        void onCoinsClaimed(DayCoinsModel dayCoinsModel);
    }

}
