/*
 * Feeds a ViewPager from a list of fragments held by reference, so the page count and pages come
 * straight from that list.
 */
package app.passcard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PassCardPagerAdapter extends FragmentStatePagerAdapter {
    public List<? extends Fragment> fragments;


    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public PassCardPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments){
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches
        // the resumed state.
        super(fm,1);
        Intrinsics.checkNotNullParameter(fm,"fm");
        Intrinsics.checkNotNullParameter(fragments,"fragments");
        this.fragments = fragments;
    }
}
