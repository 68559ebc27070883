package app.common.core.base.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Process-wide setup run at the end of MyApplication.onCreate in every process: the utilcode context.
 */
public class type {

    public static void init(Context context) {
        Utils.init((android.app.Application) context.getApplicationContext());
    }
}
