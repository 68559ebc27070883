// Stand-in for skin-support's skin.support.app.SkinLayoutInflater (the library is not served).
// A view factory the skin manager may ask for skinnable replacements of inflated tags; null = not handled.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
