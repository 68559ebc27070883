package app.immersion;

import android.text.TextUtils;

public class NightModeUtils {
    public static boolean isNightMode(){
        String s = p.a.a.n().k();
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.contains("night");
    }
}
