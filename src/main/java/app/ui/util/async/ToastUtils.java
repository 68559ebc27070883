/*
 * Shows centered toasts through the library's shared default toast maker, using the custom toast
 * layout. createToastView reconfigures that maker and inflates a new view on every call, so each
 * toast gets its own TextView.
 */
package app.ui.util.async;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;


public class ToastUtils {

    public static View createToastView() {
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setBgColor(Utils.getApp().getResources().getColor(R.color.transparent_70));
        return LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_custom_toast, (ViewGroup) null);
    }

    public static void showToastRes(int msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().show(textView);
    }

    public static void showColoredToastText(CharSequence msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        // Only this method overrides the layout's text colour. It resolves white from the view's
        // own context, which is the application.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().show(textView);
    }
}
