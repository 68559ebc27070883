/*
 * Reports night mode when the active skin-support skin name contains "night", case-sensitively; a
 * null or empty name counts as day.
 */
package app.immersion;

import android.text.TextUtils;

public class NightModeUtils {
    public static boolean isNightMode(){
        String s = skin.support.SkinCompatManager.getInstance().getCurSkinName();
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.contains("night");
    }
}
