/*
 * Carries out WheelView work on the looper of the thread that created the handler, in response to
 * codes the scroll tasks post. Code 1000 redraws, 2000 starts a FLING smooth scroll, and 3000
 * reports the selected item. Any other code is ignored.
 */
package app.wheelview;

import android.os.Handler;
import android.os.Message;

import com.teltavik.manga.base.wheelview.view.WheelView;

/**
 * 处理WheelView滚动过程中的消息
 *
 */
public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // 刷新视图
                wheelView.invalidate();
                break;
            case 2000: // 平滑滚动
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000: // 选中回调
                wheelView.onItemSelected();
                break;
        }
    }
}
