/*
 * Pages through a fixed list of fragments, one page per entry, and records the root view of the
 * current page in currentView.
 */
package app.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public View currentView;
    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means this adapter saves no page fragment state, so nothing is restored
        // for them later.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof View) {
            currentView = (View) object;
        } else if (object instanceof Fragment) {
            // A fragment's getView returns null until its view has been created.
            currentView = ((Fragment) object).getView();
        }
    }
}
