package app.device.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import analytics.EventTracker2;

/**
 * The Discover tab's welfare (treasure chest) icon: start() plays the chest animation once in the
 * SVGA view, then puts the still icon back; a tap on the animation acts as a tap on the icon.
 * sendEvent(name) reports that the named animation was shown.
 */
public class WelfareAnim {

    private static final String ANIMATION_ASSET = "welfare_treasure_chest.svga";

    private final Activity activity;
    private final SVGAImageView svgaView;
    private final ImageView iconView;
    private final SVGAParser parser;

    public WelfareAnim(Activity activity, SVGAImageView svgaView, ImageView iconView) {
        this.activity = activity;
        this.svgaView = svgaView;
        this.iconView = iconView;
        this.parser = new SVGAParser(activity);
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setOnClickListener(v -> iconView.performClick());
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                showIcon();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    private boolean isGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Plays the chest animation once in place of the icon. */
    public void start() {
        if (isGone()) {
            return;
        }
        parser.decodeFromAssets(ANIMATION_ASSET, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (isGone()) {
                    return;
                }
                svgaView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                showIcon();
            }
        });
    }

    private void showIcon() {
        if (isGone()) {
            return;
        }
        svgaView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

    /** Reports that the named welfare animation was shown. */
    public void sendEvent(String name) {
        EventTracker2.logEventAllTrackers("welfare_anim_show", "type", name);
    }
}
