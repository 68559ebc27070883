// Stand-in for TitleBar 8.x's com.hjq.bar.ITitleBarInitializer (the library is not served).
// Builds the parts of a TitleBar: left, title and right text views, the bottom line and the background.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public interface ITitleBarInitializer {
    TextView getLeftView(Context context);

    TextView getTitleView(Context context);

    TextView getRightView(Context context);

    View getLineView(Context context);

    Drawable getBackgroundDrawable(Context context);
}
