// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (the library is not served).
// An ImageView that, instead of playing an SVGA animation, shows a plain placeholder drawable (a light rounded
// square) while "playing" and reports to its SVGACallback: onStep(0, 0.0) on start (posted on the main looper),
// onRepeat/onFinished after each loop of the video's length when loops > 0 (loops <= 0 plays until stopped),
// onPause on pauseAnimation(), onFinished on stopAnimation(). A drawable the app set itself is left alone.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike SVGAPlayer's view, which draws the video's frames and calls onStep once per frame, this
 * stub shows a faint grey rounded square and calls onStep only once, with frame 0 and 0.0, just
 * after start; repeats and the finish are timed only from the video's length (15 frames at 15 fps
 * is 1000 ms a loop).
 */
public class SVGAImageView extends ImageView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GradientDrawable mPlaceholder = new GradientDrawable();
    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;
    private int mLoops;
    private int mLoopsDone;
    private boolean mClearsAfterStop = true;
    private boolean mAnimating;

    private final Runnable mLoopEnd = new Runnable() {
        @Override
        public void run() {
            mLoopsDone++;
            if (mLoopsDone < mLoops) {
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
                mHandler.postDelayed(this, video().loopDurationMillis());
            } else {
                stopAnimation(mClearsAfterStop);
            }
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlaceholder.setColor(0x33999999);
        mPlaceholder.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }

    private SVGAVideoEntity video() {
        return mVideoItem != null ? mVideoItem : SVGAVideoEntity.placeholder();
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
        if (getDrawable() == null || getDrawable() == mPlaceholder) {
            setImageDrawable(videoItem == null ? null : mPlaceholder);
        }
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        if (getDrawable() == null) {
            setImageDrawable(mPlaceholder);
        }
        mAnimating = true;
        mLoopsDone = 0;
        mHandler.post(() -> {
            if (mAnimating && mCallback != null) {
                mCallback.onStep(0, 0.0);
            }
        });
        if (mLoops > 0) {
            mHandler.postDelayed(mLoopEnd, video().loopDurationMillis());
        }
    }

    public void pauseAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimating) {
            mAnimating = false;
            if (mCallback != null) {
                mCallback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(mClearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        mHandler.removeCallbacksAndMessages(null);
        boolean wasAnimating = mAnimating;
        mAnimating = false;
        Drawable drawable = getDrawable();
        if (clear && drawable == mPlaceholder) {
            setImageDrawable(null);
        }
        if (wasAnimating && mCallback != null) {
            mCallback.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        mAnimating = false;
        super.onDetachedFromWindow();
    }
}
