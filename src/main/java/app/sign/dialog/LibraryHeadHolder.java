/*
 * Binds the library's top banner row, showing or hiding it from the bound data and a stored close
 * flag, and keeps the banner's command for taps. Tapping the banner first asks ActivityNavigator
 * whether the command needs a forced login, and only if it does not, logs the click and passes the
 * command to Navigator with the top activity. Tapping close sets the stored flag, hides the banner
 * and notifies the listener; while that flag is set, later binds keep the banner hidden.
 */
package app.sign.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.LibraryData;

import com.blankj.utilcode.util.ActivityUtils;
import app.h5.bridge.Navigator;
import app.device.util.ActivityNavigator;
import app.device.util.AppSettings;
import app.device.util.ImageLoader;
import analytics.EventTracker2;

public class LibraryHeadHolder extends RecyclerView.ViewHolder {
    public FrameLayout bannerLayout;
    public ImageView bannerImage;
    public ImageView closeButton;
    public String jumpCommand;
    public BannerCloseListener listener;
    public boolean enabled = false;

    public LibraryHeadHolder(View itemView) {
        super(itemView);
        // enabled starts false, but the constructor sets it true, so bindBanner proceeds unless a
        // caller clears the public field.
        enabled = true;
        bannerLayout = itemView.findViewById(R.id.rl_banner);
        bannerImage = itemView.findViewById(R.id.iv_banner);
        closeButton = itemView.findViewById(R.id.iv_banner_close);
        closeButton.setOnClickListener(this::onCloseClick);
        bannerImage.setOnClickListener(this::onBannerClick);
    }

    private void onCloseClick(View view) {
        AppSettings.setStaticFlagOne(true);
        bannerLayout.setVisibility(View.GONE);
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onBannerClick(View view) {
        // When this check returns true the tap stops here, and no click event is logged.
        if (ActivityNavigator.checkForceLoginForUrl(ActivityUtils.getTopActivity(), jumpCommand)) {
            return;
        }
        EventTracker2.logFlagEvent("library_click", "banner");
        Navigator.handleProtocol(ActivityUtils.getTopActivity(), jumpCommand);
    }

    public void bindBanner(LibraryData.BannerBean data) {
        if (!enabled) {
            return;
        }
        // An id of -1 hides both banner and close button whatever the other fields hold, and
        // leaves jumpCommand at its earlier value.
        if (data.getId() == -1) {
            bannerLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            // Only a non-empty command can make the banner visible; the stored close flag then
            // decides whether it is shown.
            if (!TextUtils.isEmpty(data.getCmd())) {
                if (AppSettings.isStaticFlagOne()) {
                    bannerLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
                //banner 进行展示
                jumpCommand = data.getCmd();
                // The command is stored and the cover loaded even when the close flag has hidden
                // the layout.
                ImageLoader.loadBackground(Utils.getApp(), bannerImage, data.getCover(), 5);
            } else {
                //没有跳转cmd不进行展示
                bannerLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(BannerCloseListener listener) {
        this.listener = listener;
    }

    public interface BannerCloseListener {
        void onClose();
    }
}
