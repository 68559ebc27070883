// Stand-in for skin-support's skin.support.content.res.SkinCompatResources (the library is not served).
// With no skin loaded, resources come straight from the app (AppCompat's drawable loading, so vectors work).
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SkinCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
