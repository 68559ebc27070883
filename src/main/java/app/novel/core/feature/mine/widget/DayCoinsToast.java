package app.novel.core.feature.mine.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavik.manga.R;

/**
 * Toast in the middle of the screen telling the member how many daily coins were just credited
 * (Me tab, after the daily membership coins are claimed).
 */
public class DayCoinsToast {

    private final Activity activity;

    public DayCoinsToast(Activity activity) {
        this.activity = activity;
    }

    /** Shows "+N coins" with its caption. */
    public void show(String coins) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padH = Math.round(28 * density);
        int padV = Math.round(18 * density);
        content.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(12 * density);
        content.setBackground(background);

        TextView amountView = new TextView(activity);
        amountView.setText(activity.getString(R.string.day_coins_toast_amount, coins));
        amountView.setTextColor(Color.parseColor("#FFC83D"));
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        amountView.setTypeface(Typeface.DEFAULT_BOLD);
        amountView.setGravity(Gravity.CENTER);
        content.addView(amountView);

        TextView titleView = new TextView(activity);
        titleView.setText(R.string.day_coins_toast_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, Math.round(6 * density), 0, 0);
        content.addView(titleView);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
