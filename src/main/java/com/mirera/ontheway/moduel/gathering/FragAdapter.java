/*
 * Feeds a ViewPager from two lists given by the caller, which are kept by reference and not copied
 * here. The count comes from the fragment list alone, and titles are optional.
 */
package com.mirera.ontheway.moduel.gathering;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; titles[i] is the tab title of fragments[i].
 */
public class FragAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when it has no fragment for that position
        // yet, so the same instance is returned each time.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when there are no titles or fewer titles than fragments; with 3 fragments
        // and 2 titles, position 2 has no title.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
