/*
 * Full-screen dimmed dialog that shows a reward count and spins a view continuously behind it.
 * Callers must use showWithReward, which stores the count before calling super.show(), because
 * show() itself is a no-op. onCreate sets the layout, writes the count into the reward text, makes
 * the receive button and the outer root dismiss the dialog, and starts the rotation. onStop
 * cancels the animator and onStart restarts it if it is not running.
 */
package app.ui.welcome;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.teltavik.manga.R;

public class WelcomeBackDialog extends Dialog {
    public int rewardCount = 0;
    private ObjectAnimator rotator;

    public WelcomeBackDialog(Context context) {
        super(context);
        // Requested in the constructor so it comes before setContentView, which runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.7f);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.center_dialog_anim_style);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // -1 for both sizes makes the window match its parent in width and height.
        getWindow().setLayout(-1, -1);
    }

    private void onReceiveClick(View view) {
        dismiss();
    }

    private void onRootClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        //don't show
    }

    public void showWithReward(int count) {
        // The count must be stored before super.show(), since showing runs onCreate, which reads
        // rewardCount into the text view.
        this.rewardCount = count;
        super.show();
    }

    public final void startRotation(View view) {
        // One full turn every 5000 ms, restarting from 0 each cycle, repeating forever at constant
        // speed.
        rotator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(5000);
        rotator.setRepeatMode(ObjectAnimator.RESTART);
        rotator.setRepeatCount(ObjectAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show onCreate has already started the rotator, so this is skipped; after onStop
        // has cancelled it, the next start runs it again.
        if (rotator != null && !rotator.isStarted()) {
            rotator.start();
        }
    }

    @Override
    protected void onStop() {
        if (rotator != null) {
            // Cancelled on stop so the infinite animation does not keep running while the dialog
            // is not visible.
            rotator.cancel();
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome_back);
        ((TextView) findViewById(R.id.reward)).setText(String.valueOf(rewardCount));
        findViewById(R.id.reward_receive).setOnClickListener(this::onReceiveClick);
        // An empty listener makes the content consume taps, so only taps outside it reach the root
        // listener, which dismisses.
        findViewById(R.id.content_container).setOnClickListener((v) -> { /*nothing*/});
        findViewById(R.id.root).setOnClickListener(this::onRootClick);
        startRotation(findViewById(R.id.shadow_back));
    }
}
