/*
 * Turns a TabBean into the tab's button and page. It inflates a TabButton, copies the bean's image
 * and text onto it, and picks the fragment class from the bean's index.
 */
package com.teltavik.manga.page.main.datasource;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.page.discover.DiscoverTabFragment;
import com.teltavik.manga.page.genres.GenresTabFragment;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.widget.TabButton;
import com.teltavik.manga.page.mine.MineFragment;

public class TabFactory {

    public static Pair<TabButton, Fragment> createTabButtonAndFragment(LayoutInflater inflater, TabBean bean, ViewGroup viewGroup){
        // attachToRoot is false, so viewGroup only supplies layout params and the caller must add
        // the button itself.
        TabButton tabButton = (TabButton) inflater.inflate(R.layout.layouy_tab_button, viewGroup, false);
        tabButton.setTabImage(bean.getTabImage());
        tabButton.setTabText(bean.getTabText());
        BaseMvpFragment fragment = null;
        if (bean.getTabIndex() == TabBean.TabIndex.TAB_LIBRARY) {
            fragment = new LibraryFragment();
        }else if (bean.getTabIndex() == TabBean.TabIndex.TAB_DISCOVER) {
            fragment = new DiscoverTabFragment();
        }else if (bean.getTabIndex() == TabBean.TabIndex.TAB_GENRES) {
            fragment = new GenresTabFragment();
        }else if (bean.getTabIndex() == TabBean.TabIndex.TAB_ME) {
            fragment = new MineFragment();
        }
        // An index outside the four TabIndex values leaves the fragment null. For example, index 2
        // yields a GenresTabFragment, while 7 yields a Pair whose second element is null.
        return new Pair<>(tabButton, fragment);
    }
}
