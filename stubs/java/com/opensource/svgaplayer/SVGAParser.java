// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (the library is not served).
// Reads nothing (no asset parsing, no network): every decode completes, on the main thread, with a placeholder
// SVGAVideoEntity; a missing name/URL completes with onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name != null && !name.isEmpty(), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url != null, callback);
    }

    private void complete(boolean ok, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(() -> {
            if (ok) {
                callback.onComplete(SVGAVideoEntity.placeholder());
            } else {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
