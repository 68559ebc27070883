package author.contract;

import app.base.mvp.BasePresenter;

import java.io.File;

/**
 * Covers both registering a new author and updating an existing one. Only the update needs an
 * authorId.
 */
public interface AuthorInformationPresenterContract extends BasePresenter {
    /**
     * 加载作者信息
     */
    void loadAuthorProfile();

    /**
     * 上传头像
     */
    void uploadAvatar(File file);

    /**
     * 申请成为作者
     */
    void registerAuthor(String nickName, String introduce, int sex, String qq, String wechat);

    /**
     * 更新个人信息
     *
     * @param authorId  作者id
     * @param nickName  昵称
     * @param introduce 简介
     * @param sex       性别
     */
    void updateAuthor(int authorId, String nickName, String introduce, int sex, String qq, String wechat);
}
