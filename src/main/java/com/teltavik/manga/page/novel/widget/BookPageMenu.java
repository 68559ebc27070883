/*
 * Holds the reading page's menu overlay: a top menu, a bottom menu and a settings panel inflated
 * into one layout, plus an add-to-library button. Clicks and changes from the sub-menus are passed
 * on to one MenuActionListener set by the host. A theme change in the bottom menu or the settings
 * panel is first pushed to the sibling panels and the button. showMenus makes the overlay visible,
 * slides the top and bottom menus in and shows the system bars. hideMenus slides out whichever
 * panels are visible and hides the status bar; when the bottom-out animation ends, the overlay
 * goes GONE and the panels return to their starting state.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.reader.settings.BookSettings;
import app.device.util.PagePresenter;
import com.gyf.immersionbar.ImmersionBar;

public class BookPageMenu extends ConstraintLayout {
    public MenuActionListener menuAction;
    /**
     * topOutAnim and bottomOutAnim carry end listeners that change visibility, and bottomInAnim
     * and bottomOutAnim are shared by the bottom menu and the settings panel, which are never
     * shown together.
     */
    public Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;
    /**
     * Filters repeated taps on the add-to-library button before the listener is told.
     */
    public PagePresenter clickGuard;
    /**
     * Stays null until setImmersionBar is called; while null, showing or hiding the menus leaves
     * the system bars as they are.
     */
    public ImmersionBar immersionBar;

    /**
     * These four views are filled in by BookPageMenu_ViewBinding during initView and set back to
     * null by its unbind.
     */
    @BindView(R.id.top_menu)
    public BookTopMenu mTopMenu;
    @BindView(R.id.bottom_menu)
    public BookBottomMenu mBottomMenu;
    @BindView(R.id.setting_menu)
    public BookSettingMenu mSettingMenu;
    @BindView(R.id.tv_add_library)
    public TextView tvAddLibrary;

    /**
     * Each constructor ends in initView, so the layout is inflated whichever constructor the
     * layout inflater picks.
     */
    public BookPageMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is inflated with this view as its root and the fields are bound from it, so
        // this must come first: every later step uses the bound views.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_book_page_menu, this));
        // The button's first background follows the saved night-mode setting, before any theme
        // callback has run.
        updateAddLibraryBackground(BookSettings.getInstance().isNightMode());
        clickGuard = new PagePresenter();
        // 菜单动画
        initAnimations(context);
        // 顶部菜单
        mTopMenu.setTopMenuAction(new BookTopMenu.TopMenuAction() {
            @Override
            public void onDownloadClicked() {
                if (mTopMenu != null) {
                    menuAction.onCatalogClick();
                }
            }

            @Override
            public void onMoreClicked() {
                if (mTopMenu != null) {
                    menuAction.onDownloadClick();
                }
            }

            @Override
            public void goBack() {
                if (mTopMenu != null) {
                    menuAction.goBack();
                }
            }
        });
        // 底部菜单
        mBottomMenu.setBottomMenuAction(new BookBottomMenu.BottomMenuListener() {
            @Override
            public void onNightModeChanged(boolean nightTheme) {
                // 更新界面模式
                updateAddLibraryBackground(nightTheme);
                // Keeps the button, the top menu and the settings panel in the same theme as the
                // bottom menu before the host is told.
                mTopMenu.updateTheme(nightTheme);
                mSettingMenu.applyTheme(nightTheme);
                // 监听器
                if (menuAction != null) {
                    menuAction.onNightModeChanged(nightTheme);
                }
            }

            @Override
            public void onCategoryClick() {
                if (menuAction != null) {
                    menuAction.onReadingProgressClick();
                }
            }

            @Override
            public void onSettingClick() {
                // Swaps the bottom menu for the settings panel, leaving top GONE (once topOutAnim
                // ends), bottom GONE and settings VISIBLE; hideMenus relies on this to animate the
                // settings panel out instead of the bottom menu.
                mBottomMenu.setVisibility(GONE);
                mSettingMenu.setVisibility(VISIBLE);
                mTopMenu.startAnimation(topOutAnim);
                mSettingMenu.startAnimation(bottomInAnim);
                // 隐藏状态栏
                if (immersionBar != null) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
                    immersionBar.init();
                }
            }
        });
        // 设置菜单
        mSettingMenu.setSettingMenuAction(new BookSettingMenu.SettingMenuListener() {
            @Override
            public void onLineSpacingChanged(float lineSpace) {
                if (menuAction != null) {
                    menuAction.onBrightnessChanged(lineSpace);
                }
            }

            @Override
            public void onFontTypeChanged(int type) {
                if (menuAction != null) {
                    menuAction.onLineSpacingChanged(type);
                }
            }

            @Override
            public void onTextSizeChanged(int size) {
                if (menuAction != null) {
                    menuAction.onPageSpacingChanged(size);
                }
            }

            @Override
            public void onPageModeChanged(int fontSize) {
                if (menuAction != null) {
                    menuAction.onFontSizeChanged(fontSize);
                }
            }

            @Override
            public void onPageStyleChanged(boolean night, PageStyle pageStyle) {
                // 更新主题
                updateAddLibraryBackground(night);
                // Mirrors onNightModeChanged, but here the bottom menu is restyled, because the
                // change came from the settings panel.
                mTopMenu.updateTheme(night);
                mBottomMenu.setNightModeStyle(night);
                // 事件监听
                if (menuAction != null) {
                    menuAction.onPageStyleChanged(night, pageStyle);
                }
            }

            @Override
            public void onAutoReadClick() {
                if (menuAction != null) {
                    // The menus are hidden only when a listener is set.
                    menuAction.onSettingsClosed();
                    hideMenus();
                }
            }
        });
    }

    /**
     * 已加入书架时隐藏加入书架按钮
     */
    public void setAddToLibrary(boolean inLibrary) {
        // true hides the button, false shows it.
        tvAddLibrary.setVisibility(inLibrary ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置标题
     */
    public void setTopMenuTitle(String title) {
        mTopMenu.setTitle(title);
    }

    /**
     * 下载状态
     */
    public void setDownloadState(boolean complete) {
        if (mTopMenu != null) {
            mTopMenu.setDownloadState(complete);
        }
    }

    /**
     * Must run before showMenus or hideMenus, which start these animations; the listeners below
     * set visibility because a view Animation only moves what is drawn and does not change the
     * view's visibility.
     */
    public final void initAnimations(Context context) {
        topInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_readbook_top_in);
        topOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_readbook_top_out);
        topOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this, the top menu would be drawn again at its place once the slide-out
                // finished.
                mTopMenu.setVisibility(GONE);
            }
        });
        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_readbook_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_readbook_bottom_out);
        bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Runs whether the bottom menu or the settings panel was animated out, so after every
            // full hide the overlay is GONE and the next showMenus starts with top and bottom
            // VISIBLE and settings GONE.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 隐藏整体菜单
                setVisibility(GONE);
                // 恢复菜单初始状态
                mTopMenu.setVisibility(VISIBLE);
                mBottomMenu.setVisibility(VISIBLE);
                mSettingMenu.setVisibility(GONE);
            }
        });
    }

    /**
     * 显示
     */
    public void showMenus(boolean hasShelf) {
        // hasShelf is passed straight to setAddToLibrary, so true hides the button.
        setVisibility(View.VISIBLE);
        setAddToLibrary(hasShelf);
        mTopMenu.startAnimation(topInAnim);
        mBottomMenu.startAnimation(bottomInAnim);

        // 显示状态栏
        if (immersionBar != null) {
            // FLAG_SHOW_BAR brings back the status and navigation bars; init applies the new flag.
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR);
            immersionBar.init();
        }
    }

    /**
     * 隐藏
     */
    public void hideMenus() {
        // Only visible panels are animated. The bottom menu and the settings panel are exclusive,
        // hence the else-if. For example, after onSettingClick the top menu is GONE and only the
        // settings panel slides out, and its end listener restores the default layout.
        if (mTopMenu.getVisibility() == View.VISIBLE) {
            mTopMenu.startAnimation(topOutAnim);
        }
        if (mBottomMenu.getVisibility() == View.VISIBLE) {
            mBottomMenu.startAnimation(bottomOutAnim);
        } else if (mSettingMenu.getVisibility() == View.VISIBLE) {
            mSettingMenu.startAnimation(bottomOutAnim);
        }
        // 隐藏状态栏
        if (immersionBar != null) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            immersionBar.init();
        }
    }

    @OnClick({R.id.tv_add_library})
    public void onViewClicked(View view) {
        // This check adds to the debouncing that the generated binding already applies to the
        // click.
        if (clickGuard.isRepeatClick(view)) {
            return;
        }
        if (menuAction != null) {
            menuAction.onContentClick();
        }
    }

    public void setMenuAction(MenuActionListener menuAction) {
        this.menuAction = menuAction;
    }

    public void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    /**
     * 点击空白区域隐藏菜单
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the overlay that no child handles hides the menus. Returning true for every
        // action, ACTION_DOWN included, keeps the gesture on this view, so ACTION_UP arrives here
        // and the touch does not reach the views underneath.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            hideMenus();
        }
        return true;
    }

    /**
     * 增加padding
     */
    public void setTopPadding(int top) {
        // Only the top menu receives the padding.
        mTopMenu.setTopPadding(top);
    }

    /**
     * Called from initView with the saved setting and later from both theme callbacks.
     */
    public final void updateAddLibraryBackground(boolean nightMode) {
        if (nightMode) {
            tvAddLibrary.setBackgroundResource(R.drawable.shape_page_add_to_library_night);
        } else {
            tvAddLibrary.setBackgroundResource(R.drawable.shape_page_add_to_library);
        }
    }

    public void setBatchUnlockButton(BatchUnlockButton button) {
        if (mTopMenu != null) {
            mTopMenu.setBatchUnlockButton(button);
        }
    }

    /**
     * Implemented by the host page. Each method is called from one of the sub-menu callbacks in
     * initView or from the add-to-library click.
     */
    public interface MenuActionListener {
        void onBrightnessChanged(float position);

        void onSettingsClosed();

        void onLineSpacingChanged(int state);

        void onDownloadClick();

        void onPageSpacingChanged(int spacing);

        void onFontSizeChanged(int progress);

        void onPageStyleChanged(boolean isNightMode, PageStyle pageStyle);

        void onNightModeChanged(boolean mode);

        void goBack();

        void onReadingProgressClick();

        void onCatalogClick();

        void onContentClick();
    }
}
