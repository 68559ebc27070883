// Stand-in for TitleBar 8.x's com.hjq.bar.initializer.BaseBarInitializer (the library is not served).
// Builds the three text views through createTextView (the hook the app overrides) and styles them with the
// subclass's colours: title centred and bold, left/right views at the sides with horizontal padding.
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.ITitleBarInitializer;

public abstract class BaseBarInitializer implements ITitleBarInitializer {

    protected abstract int getTextColor();

    protected abstract int getBackgroundColor();

    protected abstract int getLineColor();

    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    private TextView sideView(Context context, int gravity) {
        TextView view = createTextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER_VERTICAL | gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(getTextColor());
        view.setSingleLine();
        return view;
    }

    @Override
    public TextView getLeftView(Context context) {
        return sideView(context, Gravity.START);
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(getTextColor());
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setSingleLine();
        return view;
    }

    @Override
    public TextView getRightView(Context context) {
        return sideView(context, Gravity.END);
    }

    @Override
    public View getLineView(Context context) {
        View line = new View(context);
        line.setBackgroundColor(getLineColor());
        return line;
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(getBackgroundColor());
    }
}
