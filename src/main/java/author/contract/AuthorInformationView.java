/*
 * View contract for the author information screen, typed on AuthorInformationPresenterContract,
 * with callbacks for registration, update, a new avatar image string and the loaded profile.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.AuthorProfile;

public interface AuthorInformationView extends LoadingView<AuthorInformationPresenterContract> {
    /**
     * 注册状态
     */
    void setAuthorRegister();

    /**
     * 更新状态
     */
    void setAuthorUpdate();

    /**
     * 设置头像
     */
    void setModifyImage(String img);

    /**
     * 获取作者信息
     */
    void setAuthorProfile(AuthorProfile authorProfile);
}
