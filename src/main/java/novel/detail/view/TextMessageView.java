/*
 * Contract with a single method for showing a text message.
 */
package novel.detail.view;

import app.base.mvp.BasePresenter;

public interface TextMessageView extends BasePresenter {

    void showMessage(String message);
}
