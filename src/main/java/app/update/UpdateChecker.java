/*
 * Decides whether to prompt for an app update from values in SpUtils preferences: a remote version
 * string, an update mode in config_update and a last store-visit time. When the stored version is
 * newer than the hard-coded "2.4.3", mode 2 shows a forced dialog and mode 1 an optional one on
 * ActivityStack2's top Activity. The dialog reports back through updateHandler, which opens the
 * store and, for mode 1, records the time, so checkVersion holds optional prompts back for 24
 * hours. checkVersionAndPrompt shows the dialog without that wait and toasts "Newest Version"
 * otherwise.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.widgets.DialogUpdateView;

import app.device.util.ActivityStack2;
import app.device.util.EmailValidator;
import app.device.util.SpUtils;
import app.device.util.TimeUtil;
import app.device.util.ToastUtils;

public class UpdateChecker {

    /**
     * Set by both check methods just before a dialog is shown; read by the show methods to choose
     * forced or optional mode.
     */
    public boolean isForceUpdate = false;
    public static UpdateChecker instance;

    /**
     * Creates the shared checker on the first call; the class lock is taken only while instance is
     * still null.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no version is stored or when EmailValidator.isNewerVersion finds it not
     * newer than "2.4.3"; with a newer version, mode 2 prompts forcibly, mode 1 prompts subject to
     * the 24-hour rule, and any other value only clears isForceUpdate.
     */
    public void checkVersion() {
        String localVersion = "";
        localVersion = SpUtils.getString2("config_version", "");
        if (TextUtils.isEmpty(localVersion)) {
            return;
        }
        if (EmailValidator.isNewerVersion(localVersion, "2.4.3")) {
            if (SpUtils.getInt2("config_update", 0) == 2) {
                isForceUpdate = true;
                showUpdateDialogIfDue();
                return;
            } else if (SpUtils.getInt2("config_update", 0) == 1){
                isForceUpdate = false;
                showUpdateDialogIfDue();
                return;
            }
            isForceUpdate = false;
        }
    }


    public void checkVersionAndPrompt() {
        // Mode 0 toasts before the version is even read, while an empty stored version returns
        // silently with no toast.
        if (SpUtils.getInt2("config_update", 0) == 0) {
            ToastUtils.showToastText("Newest Version");
            return;
        }
        String localVersion = "";
        localVersion = SpUtils.getString2("config_version", "");
        if (TextUtils.isEmpty(localVersion)) {
            return;
        }
        // For example, a newer version with mode 1 shows the optional dialog even if the store was
        // opened an hour ago, and a version that is not newer toasts whatever the mode.
        if (EmailValidator.isNewerVersion(localVersion, "2.4.3")) {
            if (SpUtils.getInt2("config_update", 0) == 2) {
                isForceUpdate = true;
                showUpdateDialog();
                return;
            } else if (SpUtils.getInt2("config_update", 0) == 1){
                isForceUpdate = false;
                showUpdateDialog();
                return;
            }
            isForceUpdate = false;
            ToastUtils.showToastText("Newest Version");
            return;
        }
        ToastUtils.showToastText("Newest Version");
    }

    /**
     * 更新的handle，监听用户操作
     */
    @SuppressLint("HandlerLeak")
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Bound to the main looper, so this runs on the UI thread; only what == 101 acts,
            // calling openStore, and other messages are ignored.
            switch (msg.what) {
                case 101:
                    openStore();
                    break;
            }
        }
    };

    public void openStore() {
        String downloadUrl = SpUtils.getString2("config_download_url","");
        try {
            // Asks the package manager which installer installed the package named in this call;
            // if this lookup or a launch throws, the catch below opens the web page instead.
            String installer =MyApplication.getAppContext().getPackageManager().getInstallerPackageName("cardgame.klondike.solitaire.classic.free");
            // With the Play Store as installer, the configured download URL opens in the Play
            // Store app, and an empty URL returns without opening anything.
            if (installer != null && installer.equals("com.android.vending")) {
                if (TextUtils.isEmpty(downloadUrl) || (MyApplication.getAppContext().getPackageName() == null)) {
                    return ;
                }
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
                // Only optional updates (mode 1) record the launch time in milliseconds;
                // showUpdateDialogIfDue compares against it, and forced updates never set it.
                boolean isUpdate = SpUtils.getInt2("config_update",0) == 1;
                if (isUpdate) {
                    SpUtils.putValue("config_time", System.currentTimeMillis());
                }
            } else {
                // Any other installer, including null, opens the Play Store web page for this
                // app's package instead of the configured URL.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ MyApplication.getAppContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
                boolean isUpdate = SpUtils.getInt2("config_update",0) == 1;
                if (isUpdate) {
                    SpUtils.putValue("config_time", System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // Falls back to the same web page and the same mode-1 timestamp as the branch above.
            e.printStackTrace();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ MyApplication.getAppContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(intent);
            boolean isUpdate = SpUtils.getInt2("config_update",0) == 1;
            if (isUpdate) {
                SpUtils.putValue("config_time", System.currentTimeMillis());
            }
        }
    }

    private void showUpdateDialogIfDue() {

        // A live, non-finishing top Activity is needed; otherwise nothing is shown.
        Activity mAc = ActivityStack2.getInstance().getTopActivity();
        if (mAc != null && !mAc.isFinishing()) {
            ViewGroup contentView = mAc.findViewById(android.R.id.content);
            final View view = contentView.getChildAt(0);
            if (isForceUpdate) {
                DialogUpdateView.getInstance().showUpDateVersionDlg(mAc, updateHandler, true);
            } else {
                // Zero means no optional-update store visit was recorded, so the dialog shows at
                // once; otherwise both times are turned from milliseconds into seconds, and the
                // dialog shows only when TimeUtil.getHoursBetween reports more than 24, so at
                // exactly 24 it stays hidden.
                long time = SpUtils.getLong3(MyApplication.getAppContext(),"config_time",0L);
                if (time == 0) {
                    DialogUpdateView.getInstance().showUpDateVersionDlg(mAc, updateHandler, false);
                } else if (TimeUtil.getHoursBetween(System.currentTimeMillis() / 1000, time / 1000) > 24) {
                    DialogUpdateView.getInstance().showUpDateVersionDlg(mAc, updateHandler, false);
                }
            }
        }
    }

    private void showUpdateDialog() {

        // Same Activity checks as showUpdateDialogIfDue, but the optional dialog is shown without
        // consulting config_time.
        Activity mAc = ActivityStack2.getInstance().getTopActivity();
        if (mAc != null && !mAc.isFinishing()) {
            ViewGroup contentView = mAc.findViewById(android.R.id.content);
            final View view = contentView.getChildAt(0);
            if (isForceUpdate) {
                DialogUpdateView.getInstance().showUpDateVersionDlg(mAc, updateHandler, true);
            } else {
                DialogUpdateView.getInstance().showUpDateVersionDlg(mAc, updateHandler, false);
            }
        }
    }
}
