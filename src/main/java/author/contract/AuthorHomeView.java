/*
 * View contract for the author home screen, typed on AuthorHomePresenter, with setters for the
 * profile, the book list, the income rule items and the unread message count.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import java.util.List;

public interface AuthorHomeView extends LoadingView<AuthorHomePresenter> {

    void setAuthorProfile(AuthorProfile bean);

    void setAuthorList(AuthorBook authorBook);

    void setIncomeRule(List<IncomeRule.ItemsBean> items);

    void refreshNoReadMessageCount(int count);
}
