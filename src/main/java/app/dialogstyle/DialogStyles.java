/*
 * Sets up dialog windows: a DialogFragment gets a cancellable no-title full-screen theme, and a
 * Dialog becomes a centered, full-width, transparent and dimmed popup with its own animation that
 * closes on an outside touch.
 */
package app.dialogstyle;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.teltavik.manga.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogStyles {
    public static final void applyFullScreenStyle(DialogFragment fragment) {

        Intrinsics.checkNotNullParameter(fragment,"<this>");
       // setStyle only takes effect if it runs before the fragment creates its dialog, for example
       // in onCreate.
       fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentFullScreen);
       fragment.setCancelable(true);
    }

    public static final void applyCenterDialogStyle(Dialog dialog, float dimAmount) {

        Intrinsics.checkNotNullParameter(dialog,"<this>");
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置背景
        Window window = dialog.getWindow();
        // Each getWindow result is null-checked, and a null window throws NullPointerException
        // here.
        Intrinsics.checkNotNull(window);
        // A zero color is fully transparent, so only the content layout shows above the dim.
        window.setBackgroundDrawable(new ColorDrawable(0x0000));
        window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // 设置背景透明度
        window.setDimAmount(dimAmount);


        // 设置显示位置
        window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // 设置点击dialog外部任意区域关闭Dialog
        dialog.setCanceledOnTouchOutside(true);


        // 设置窗口动画
        window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setWindowAnimations(R.style.center_dialog_anim_style);

        // 设置宽高
        window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The window spans the screen's width and its height fits the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
