// Stand-in for skin-support's skin.support.SkinCompatManager (the library is not served).
// No skinning: it records the app's inflaters and switches but never swaps resources, and loadSkin() keeps the
// default skin, whose name is "" (so the app's night-mode check reads "not night").
package skin.support;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    private static volatile SkinCompatManager sInstance;

    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private boolean mSkinStatusBarColorEnable = true;
    private boolean mSkinWindowBackgroundEnable = true;
    private String mCurSkinName = "";

    private SkinCompatManager() {
    }

    /** Sets the manager up for the whole app (the real one also hooks every activity's inflater). */
    public static SkinCompatManager withoutActivity(Application application) {
        return getInstance();
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundEnable = enable;
        return this;
    }

    /** Loads the last used skin: there are no skins here, so the default one stays. */
    public void loadSkin() {
        mCurSkinName = "";
    }

    public String getCurSkinName() {
        return mCurSkinName;
    }
}
