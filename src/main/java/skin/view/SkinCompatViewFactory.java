/*
 * Gives the skin library a skinnable ConstraintLayout when an inflated tag names exactly the
 * support-library class; for every other tag it returns null, so that view is not created here.
 */
package skin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teltavik.manga.base.skin.SkinCompatConstraintLayout;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatViewFactory implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String str, AttributeSet attributeSet) {
        switch (str) {
            case "android.support.constraint.ConstraintLayout":
                return new SkinCompatConstraintLayout(context, attributeSet);
            default:
                return null;
        }
    }
}
