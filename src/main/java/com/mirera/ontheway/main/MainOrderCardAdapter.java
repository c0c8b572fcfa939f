/*
 * Pager adapter with one MainOrderCardFragment per OrderBasic, which also gives card views and a
 * base elevation to CardAdapter users. reset fills two parallel lists indexed by page, one for the
 * data and one for the fragments. instantiateItem then swaps in the fragment the pager actually
 * attached and pushes that page's data into it.
 */
package com.mirera.ontheway.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.view.viewpagercard.CardAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainOrderCardAdapter extends FragmentStatePagerAdapter implements
        CardAdapter {

    private float mBaseElevation;
    private List<MainOrderCardFragment> mFragments = new ArrayList<>();
    private List<OrderBasic> mDatas = new ArrayList<>();

    public MainOrderCardAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mBaseElevation = baseElevation;
    }

    @Override
    public float getBaseElevation() {

        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {

        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {

        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // The state adapter can return a fragment restored from saved state instead of the one
        // from getItem, so the slot is replaced to keep getCardViewAt pointing at the live card.
        mFragments.set(position, (MainOrderCardFragment) obj);
        ((MainOrderCardFragment) obj).refresh(mDatas.get(position), position, getCount());
        return obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every item as changed makes notifyDataSetChanged rebuild all pages after reset.
        return POSITION_NONE;
    }

    /**
     * A null list leaves zero pages. Example: three orders give three fresh fragments and count 3.
     * Any exception during the rebuild is caught and dropped.
     */
    public void reset(List<OrderBasic> datas) {
        try {
            mFragments.clear();
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
                for (int i = 0; i < datas.size(); ++i) {
                    addCardFragment(MainOrderCardFragment.newInstance());
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void addCardFragment(MainOrderCardFragment fragment) {
        mFragments.add(fragment);
    }

    public OrderBasic getDataItem(int page) {
        // Returns null for a page at or past the end of the data.
        return mDatas != null && mDatas.size() > page ? mDatas.get(page) : null;
    }

}
