/*
 * Runs the main screen's start-up network requests. Each public method calls one ApiManager
 * endpoint on the IO scheduler, receives the result on the main thread and adds the subscription
 * to the inherited disposables container. Pop-up items and the welcome-back reward go to the
 * MainView, while the account is saved locally and announced with a sticky EventBus event. Only
 * the account request starts from onCreate. Any failure is printed and changes nothing.
 */
package com.teltavik.manga.page.main.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;

import com.blankj.utilcode.util.LogUtils;
import app.device.util.SpUtils;
import app.main.contract.MainPresenterBase;
import app.main.contract.MainView;
import app.model.flag.AccountUpdateEvent;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenterImp<MainView> implements MainPresenterBase {

    public MainPresenter(MainView view) {
        super(view);
    }

    @Override
    public void showLoading() {
        // Asks for the pop-up window list with argument 1; showPopWindow handles the result on the
        // main thread.
        Disposable disposable = ApiManager
                .getInstance()
                .getService()
                .getPopWindow(1)
                .compose(SchedulerProvider.getInstance().ioScheduler())
                .compose(AndroidScheduler.getMainScheduler())
                .subscribe(this::showPopWindow, Throwable::printStackTrace);

        disposables.add(disposable);
    }

    @Override
    public void showEmpty() {
        Disposable disposable = ApiManager
                .getInstance()
                .getService()
                .loginNotify()
                .compose(SchedulerProvider.getInstance().ioScheduler())
                .compose(AndroidScheduler.getMainScheduler())
                .subscribe(this::showWelcomeReward, Throwable::printStackTrace);

        disposables.add(disposable);
    }


    private void showPopWindow(PopBean bean) throws Exception {
        if (bean != null) {
            // A null response is skipped, leaving the view as it was.
            view.setPopWindow(bean.getItems());
        }
    }

    private void showWelcomeReward(WelcomeReward mWelcomeReward) throws Exception {
        if (mWelcomeReward != null) {
            Integer emailRecallAward = mWelcomeReward.emailRecallAward;
            // The view is called only for a non-null response with a non-null emailRecallAward;
            // otherwise no welcome-back prompt appears.
            if (emailRecallAward != null) {
                view.showWelcomeBack(emailRecallAward);
            }
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        hideLoading();
    }

    @Override
    public void hideLoading() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getAccount()
                .compose(SchedulerProvider.getInstance().ioScheduler())
                .compose(AndroidScheduler.getMainScheduler())
                .subscribe(account -> {
                    if (account != null) {
                        SpUtils.saveAccount(account);
                        // Saving first means a subscriber to the sticky AccountUpdateEvent, even
                        // one registered later, can read the new account from SpUtils.
                        EventBus.getDefault().postSticky(new AccountUpdateEvent());
                        LogUtils.e("Account", "coin:" + account.getCoin() + ",Bonus:" + account.getBonus());
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }
}
