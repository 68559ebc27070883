/*
 * Builds the fixed list of the four main tabs, in library, discover, genres and me order, from
 * string and drawable resources.
 */
package com.teltavik.manga.page.main.datasource;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.List;

public class TabProvider {

    public static List<TabBean> createTabBeanByChannel(){
        List<TabBean> tabList = new ArrayList<>(3);
        // Titles are read through the application context from Utils.getApp. The two arrays are
        // parallel, so entry i of each belongs to the same tab.
        final String[] tabTitle = {
                Utils.getApp().getString(R.string.app_tab_library),
                Utils.getApp().getString(R.string.app_tab_discover),
                Utils.getApp().getString(R.string.app_tab_genres),
                Utils.getApp().getString(R.string.app_tab_me),
        };
        final int[] tabImage = {
                R.drawable.app_tab_bookshelf_selector,
                R.drawable.app_tab_discover_selector,
                R.drawable.app_tab_genres_selector,
                R.drawable.app_tab_me_selector,
        };

        // List position matches the TabIndex value, so tabList.get(3) is the me tab with index 3.
        tabList.add(new TabBean(tabTitle[0], tabImage[0], TabBean.TabIndex.TAB_LIBRARY));
        tabList.add(new TabBean(tabTitle[1], tabImage[1], TabBean.TabIndex.TAB_DISCOVER));
        tabList.add(new TabBean(tabTitle[2], tabImage[2], TabBean.TabIndex.TAB_GENRES));
        tabList.add(new TabBean(tabTitle[3], tabImage[3], TabBean.TabIndex.TAB_ME));

        return tabList;
    }
}
