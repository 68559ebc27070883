// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback (the library is not served).
// Playback events of an SVGAImageView: onStep(0, 0.0) when it starts, onRepeat between loops, onPause, and
// onFinished when the loops are done or it is stopped.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
