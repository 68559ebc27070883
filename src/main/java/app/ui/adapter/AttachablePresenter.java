package app.ui.adapter;

import app.mvp.BasePresenter;

public interface AttachablePresenter extends BasePresenter {
}
