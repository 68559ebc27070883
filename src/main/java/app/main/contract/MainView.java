/*
 * Main screen callbacks: show a welcome-back prompt for a free-gift type, and set popup items,
 * which may throw MalformedURLException or NoSuchAlgorithmException.
 */
package app.main.contract;

import com.teltavik.manga.page.main.datasource.PopBean;

import app.base.mvp.LoadingView;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public interface MainView extends LoadingView<MainPresenterBase>  {
    void showWelcomeBack(int freeGiftType);
    void setPopWindow(List<PopBean.ItemsBean> data) throws MalformedURLException, NoSuchAlgorithmException;
}
