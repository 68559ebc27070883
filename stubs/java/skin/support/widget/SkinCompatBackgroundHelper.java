// Stand-in for skin-support's skin.support.widget.SkinCompatBackgroundHelper (the library is not served).
// With no skins there is no background to re-resolve: the view keeps the background it set itself, so every
// method here is a no-op.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper {
    public SkinCompatBackgroundHelper(View view) {
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void onSetBackgroundResource(int resId) {
    }

    public void applySkin() {
    }
}
