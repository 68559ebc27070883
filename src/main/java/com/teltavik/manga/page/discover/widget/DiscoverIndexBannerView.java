/*
 * Wraps a banner pager and its dot indicator in a padded FrameLayout. The constructor wires the
 * indicator, adapter and click listener once and then calls create(); setData later only swaps the
 * list through refreshData. On a tap, onBannerClick reads the bean back from the pager's own data
 * and skips empty commands and those stopped by the force-login check. Otherwise it opens the
 * command and reports the click by banner id in the background, logging any failure.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import java.util.List;

import app.databinding.ItemDiscoverBannerBinding2;
import app.device.util.ActivityNavigator;
import app.discover.adapter.DiscoverBannerAdapter;
import app.h5.bridge.Navigator;
import app.network.api.ApiManager;
import app.ui.util.async.RxUtils;

/**
 * Header of a Discover page: the page's banners in a pager that turns by itself, with a dot
 * indicator. A tap opens the banner's cmd (after the force-login check) and reports the click.
 */
public class DiscoverIndexBannerView extends FrameLayout {

    private final ItemDiscoverBannerBinding2 binding;

    public DiscoverIndexBannerView(Context context) {
        this(context, null);
    }

    public DiscoverIndexBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverIndexBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the inflated layout's views become children of this
        // frame, so nothing else needs to add them.
        binding = ItemDiscoverBannerBinding2.inflate(LayoutInflater.from(context), this, true);
        int sidePadding = ConvertUtils.dp2px(12f);
        // The sides get 12dp each, the top 8dp and the bottom 4dp, each converted to pixels for
        // the current screen density.
        setPadding(sidePadding, ConvertUtils.dp2px(8f), sidePadding, ConvertUtils.dp2px(4f));
        binding.bannerIndicator
                .setIndicatorDrawable(R.drawable.ic_bannner_indicator_normal, R.drawable.ic_bannner_indicator_seleted)
                .setIndicatorGap(ConvertUtils.dp2px(2.5f));
        // The pager is given a lifecycle only when the context is itself a LifecycleOwner;
        // otherwise that call is skipped.
        if (context instanceof LifecycleOwner) {
            binding.banner.setLifecycleRegistry(((LifecycleOwner) context).getLifecycle());
        }
        // The indicator, adapter and listener are all set in the chain before create(), which runs
        // once here; later data changes go through refreshData.
        binding.banner
                .setIndicatorView(binding.bannerIndicator)
                .setAdapter(new DiscoverBannerAdapter(8))
                .setOnPageClickListener(this::onBannerClick)
                .create();
    }

    /**
     * Shows these banners from the first one on.
     */
    public void setData(List<DiscoverBannerBean> banners) {
        binding.banner.refreshData(banners);
    }

    @SuppressWarnings("unchecked")
    private void onBannerClick(View view, int position) {
        // The pager returns its data with a generic element type, so the double cast through
        // List<?> recovers the bean type. This holds because setData, which only accepts
        // DiscoverBannerBean lists, is the only place the shown code feeds data in.
        List<DiscoverBannerBean> banners = (List<DiscoverBannerBean>) (List<?>) binding.banner.getData();
        // Guards against a position that no longer fits the data, for example a tap reporting
        // position 3 after a refresh left only 2 banners.
        if (position < 0 || position >= banners.size()) {
            return;
        }
        DiscoverBannerBean banner = banners.get(position);
        String cmd = banner.getCmd();
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // When this check returns true the tap stops here: the command is not opened and the click
        // is not reported.
        if (ActivityNavigator.checkForceLoginForUrl(getContext(), cmd)) {
            return;
        }
        Navigator.handleProtocol(getContext(), cmd);
        // The click is reported after navigation has started, with the id sent as text; the
        // response is ignored and an error is only logged, so a failed report never reaches the
        // user.
        ApiManager.getInstance().getService().clickBanner(String.valueOf(banner.getId()))
                .compose(RxUtils.getIoToMainTransformer())
                .subscribe(response -> {
                }, throwable -> LogUtils.e(throwable.getMessage()));
    }
}
