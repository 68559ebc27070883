/*
 * View contract for profile editing, parameterized by ProfileView, which itself extends
 * BasePresenter.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.AccountBean;

import app.base.mvp.LoadingView;

public interface ProfileEditView extends LoadingView<ProfileView> {

    void setProfile(AccountBean data);

    void setUpdate();

    void setModifyImage(String data);
}
