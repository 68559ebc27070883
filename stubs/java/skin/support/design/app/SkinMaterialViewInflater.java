// Stand-in for skin-support-design's skin.support.design.app.SkinMaterialViewInflater (the library is not served).
// The Material-widget inflater of skin-support; no skinning here, so it handles no tag (always null).
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
