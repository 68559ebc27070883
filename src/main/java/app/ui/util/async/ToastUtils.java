package app.ui.util.async;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.k.b.a;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

import e.d.a.a.a0;

public class ToastUtils {

    /**
     * Same setup as app.device.util.ToastUtils.createToastView. The layout root must be a TextView
     * for the casts below.
     */
    public static View createToastView() {
        a0.n(Gravity.CENTER, 0, 0);
        a0.m(Utils.e().getResources().getColor(R.color.transparent_70));
        return LayoutInflater.from(Utils.e()).inflate(R.layout.layout_custom_toast, (ViewGroup) null);
    }

    public static void showToastRes(int msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        a0.r(textView);
    }

    public static void showColoredToastText(CharSequence msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        // The colour is set per message after inflation. showToastRes keeps the layout's own text
        // colour.
        textView.setTextColor(a.d(textView.getContext(), R.color.white));
        a0.r(textView);
    }
}
