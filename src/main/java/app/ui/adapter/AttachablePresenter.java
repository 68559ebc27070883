/*
 * Marker presenter type that item click listeners accept through attachPresenter.
 */
package app.ui.adapter;

import app.base.mvp.BasePresenter;

public interface AttachablePresenter extends BasePresenter {
}
