package com.teltavik.manga.kotlin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * SVGA animation loaded from a URL (the Main screen's floating activity cover whose address
 * contains "/svga/"): loadUrl parses it, plays it in a loop and then calls back, so the caller
 * shows the view only once there is something to show. A failed load leaves the view as it was.
 */
public class URLSVGAImageView extends SVGAImageView {

    private String loadingUrl;

    public URLSVGAImageView(Context context) {
        super(context);
    }

    public URLSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads and plays the animation at url; onLoaded runs on the main thread once it plays.
     *
     * @throws MalformedURLException when url is not a URL
     */
    public void loadUrl(String url, final Function0<Unit> onLoaded) throws MalformedURLException {
        final URL target = new URL(url);
        loadingUrl = url;
        new SVGAParser(getContext()).decodeFromURL(target, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // A newer loadUrl call wins over an older one that finishes late.
                if (!url.equals(loadingUrl)) {
                    return;
                }
                setVideoItem(videoItem);
                setLoops(0);
                startAnimation();
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
