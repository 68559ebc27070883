package author.contract;

import android.content.Context;

import app.base.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter for the book create and edit screen. Results come back through BookEditView.
 */
public interface BookEditPresenter extends BasePresenter {
    /**
     * 调用相册上传头像
     */
    void pickImage(Context context, String imgPath);

    /**
     * 标签
     */
    void setLoading(boolean isNew);

    /**
     * 创建书籍
     *
     * @param bookId      书籍ID
     * @param bookName    书籍名称
     * @param introduce   简介
     * @param categoryId  分类ID
     * @param status      状态
     * @param cover       封面
     * @param tagIds      标签
     * @param isAutoBuy   自动购买
     */
    void submitBook(int bookId, String bookName, String introduce, int categoryId,
                    int status, String cover, List<Integer> tagIds, boolean isAutoBuy);
}
