/*
 * Supplies a fixed list of PreferenceBookFragment pages to a ViewPager through the state-saving
 * fragment adapter. It also remembers the root view of whichever page is currently primary, so
 * callers can reach the visible page's content.
 */
package app.library.shelf;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teltavik.manga.page.library.PreferenceBookFragment;

import java.util.List;

public class BookPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages in display order; getItem and getCount read this list directly, so its size must not
     * change without notifying the adapter.
     */
    public List<PreferenceBookFragment> fragments;
    public View currentView;

    public BookPagerAdapter(FragmentManager fm, int behavior, List<PreferenceBookFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Parcelable saveState() {
        // 不保存状态
        return null;
    }

    // 用来设置主要项目（即用户可见的当前页）
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // 记录当前页面的view对象
        if (object instanceof View) {
            currentView = (View) object;
        } else if (object instanceof Fragment) {
            // Fragment pages are the usual case; getView stays null until the fragment has created
            // its view.
            currentView = ((Fragment) object).getView();
        }
    }
}
