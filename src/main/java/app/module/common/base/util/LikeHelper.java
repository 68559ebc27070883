package app.module.common.base.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The book detail's "add to library" animation: record(action) plays the SVGA animation named
 * after the action ("praise" → praise.svga) once in the SVGA view; when it ends, the still
 * "in library" icon takes its place (unless the view was hidden meanwhile). init() readies the
 * view and stops an animation still running.
 */
public class LikeHelper {

    private final Activity activity;
    private final SVGAImageView animationView;
    private final ImageView likedView;
    private final SVGAParser parser;

    public LikeHelper(Activity activity, SVGAImageView animationView, ImageView likedView) {
        this.activity = activity;
        this.animationView = animationView;
        this.likedView = likedView;
        this.parser = new SVGAParser(activity);
    }

    private boolean isGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void init() {
        animationView.setCallback(null);
        if (animationView.isAnimating()) {
            animationView.stopAnimation(true);
        }
        animationView.setLoops(1);
        animationView.setClearsAfterStop(false);
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // Only an animation still on screen hands over to the icon; a removal tap hides it.
                if (!isGone() && animationView.getVisibility() == View.VISIBLE) {
                    animationView.setVisibility(View.GONE);
                    likedView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /** Plays the animation of this action once. */
    public void record(String action) {
        if (isGone() || action == null || action.isEmpty()) {
            return;
        }
        parser.decodeFromAssets(action + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (isGone() || animationView.getVisibility() != View.VISIBLE) {
                    return;
                }
                animationView.setVideoItem(videoItem);
                animationView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
