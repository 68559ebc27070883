// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (the library is not served).
// A placeholder "video": no sprites or images, only a frame rate and frame count (1 s at 15 fps) that give the
// playback length of one loop.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int mFps;
    private final int mFrames;

    SVGAVideoEntity(int fps, int frames) {
        mFps = fps;
        mFrames = frames;
    }

    static SVGAVideoEntity placeholder() {
        return new SVGAVideoEntity(15, 15);
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }

    long loopDurationMillis() {
        return mFps <= 0 ? 1000L : mFrames * 1000L / mFps;
    }
}
