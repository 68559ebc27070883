/*
 * Declares one tab-click callback that receives the target view and its index.
 */
package app.ui;

import android.view.View;

public interface LoadingAnimationController {

    void onTabClick(View targetView, int index);
}
