/*
 * A dialog that wraps its content and sits at an offset from the top-end corner of the screen,
 * with a dim behind it. The Builder collects an anchor point, which defaults to (0,0), and a
 * content view. Each build call creates a new dialog that holds both. When the base class calls
 * setupWindow, the content is attached and the window attributes are sized and positioned from the
 * anchor. Touching outside the dialog cancels it.
 */
package app.author.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.dialog.BaseDialog;

public class PopupAnchorDialog extends BaseDialog {

    public View contentView;

    public Point anchor;

    public PopupAnchorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|END gravity, x counts inward from the end edge and y downward from the top. For
        // example, anchor (16,100) places the window 16 px from the end edge and 100 px below the
        // top.
        params.gravity = Gravity.TOP | Gravity.END;
        // anchor has to be non-null when this runs. The Builder supplies (0,0), but passing null
        // to anchor() makes this line throw a NullPointerException.
        params.x = anchor.x;
        params.y = anchor.y;
        getWindow().setAttributes(params);
    }

    public void setAnchor(Point anchor) {
        this.anchor = anchor;
    }

    public void setContent(View content) {
        this.contentView = content;
    }

    public static class Builder {
        public final Context context;
        public Point anchor;
        public View content;

        public Builder(Context context) {
            this.context = context;
            anchor = new Point(0, 0);
        }

        /**
         * Each call creates a new dialog. Dialogs built from one builder share the same Point
         * object, so changing that Point afterward affects all of them.
         */
        public PopupAnchorDialog build() {
            PopupAnchorDialog dialog = new PopupAnchorDialog(context);
            dialog.setAnchor(anchor);
            dialog.setContent(content);
            return dialog;
        }

        public Builder anchor(Point anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }
    }
}
