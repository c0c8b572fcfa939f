/*
 * Shows the dispatcher screen in list mode: a function bar sits in fl_container1, and a new-order
 * list and a doing-order list share fl_container2, with one shown at a time. Children are first
 * looked up by tag in the child fragment manager, so restored instances are reused. The new-order
 * list is created in init, while the doing-order list is only created the first time the user
 * switches to it. Bar clicks switch and refresh the lists, open the add-order screen, or report a
 * switch to normal mode through the OnModeSelectedListener.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.FragmentHelper;

public class DispatcherListMainFragment extends BaseFragment {
    /**
     * These tags identify the children in the child fragment manager and must stay stable for
     * lookups after restoration to find them.
     */
    private static final String NEW_ORDER_FRAGMENT_TAG = "new_order_fragment";
    private static final String DOING_ORDER_FRAGMENT_TAG = "doing_order_fragment";
    private static final String BAR_FRAGMENT_TAG = "bar_fragment";
    /**
     * This may stay null, in which case the mode click is ignored.
     */
    private OnModeSelectedListener mListener;
    private MainFuntionBarFragment mMainFuntionBarFragment;
    private NewOrderListFragment mNewOrderFragment;
    private DoingOrderListFragment mDoingOrderFragment;

    public static DispatcherListMainFragment newInstance() {
        return new DispatcherListMainFragment();
    }

    /**
     * This flag lets onResume skip the first resume, which follows init, so only later resumes
     * refresh the lists.
     */
    private boolean isFirst = true;

    public void setListener(OnModeSelectedListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatcher_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the child fragment manager and runs once the host activity has been created.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Only lists that exist and are not hidden are refreshed.
            if (mNewOrderFragment != null && !mNewOrderFragment.isHidden()) {
                mNewOrderFragment.refresh();
            }

            if (mDoingOrderFragment != null && !mDoingOrderFragment.isHidden()) {
                mDoingOrderFragment.refresh();
            }
        }
    }

    /**
     * Reuses a doing list already registered under its tag, or else creates one and adds it into
     * fl_container2, the same container as the new-order list.
     */
    private void initDoingOrderFragment() {
        FragmentManager fm = getChildFragmentManager();
        mDoingOrderFragment = (DoingOrderListFragment) fm.findFragmentByTag(DOING_ORDER_FRAGMENT_TAG);
        if (mDoingOrderFragment == null) {
            mDoingOrderFragment = DoingOrderListFragment.newInstance();
            FragmentHelper.addFragment(fm, mDoingOrderFragment, R.id.fl_container2, DOING_ORDER_FRAGMENT_TAG);
        }
    }

    /**
     * Each child is looked up by tag before it is created, so instances restored with the fragment
     * are reused. The bar's arguments are only set in the branch that creates it; its listener is
     * set on a new or restored bar.
     */
    private void init() {
        FragmentManager fm = getChildFragmentManager();
        mMainFuntionBarFragment = (MainFuntionBarFragment) fm.findFragmentByTag(BAR_FRAGMENT_TAG);
        if (mMainFuntionBarFragment == null) {
            mMainFuntionBarFragment = MainFuntionBarFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("ModeString", ResUtil.getStringByResId(MyApplication.getContext(), R.string.normal_mode));
            mMainFuntionBarFragment.setArguments(bundle);
        }
        mMainFuntionBarFragment.setListener(new MainFuntionBarFragment.MainFuntionBarListener() {
            @Override
            public void onModeClicked() {
                if (mListener != null) {
                    mListener.onNormalModeSelected();
                }
            }

            @Override
            public void onNewOrderClicked() {
                switchToNewFragment();
                if (mNewOrderFragment != null) {
                    mNewOrderFragment.refresh();
                }
            }

            @Override
            public void onDoingOrderClicked() {
                // The refresh runs only when the switch showed an existing doing list; on the
                // first click the list has just been created and no refresh is requested here.
                if (switchToDoingFragment()) {
                    mDoingOrderFragment.refresh();
                }
            }

            @Override
            public void onAddClick() {
                OrderNavigator.openAddOrder(getActivity());
            }
        });
        // This checks the manager rather than the field, so a bar restored by tag is not added a
        // second time.
        if (fm.findFragmentByTag(BAR_FRAGMENT_TAG) == null) {
            FragmentHelper.addFragment(fm, mMainFuntionBarFragment, R.id.fl_container1, BAR_FRAGMENT_TAG);
        }

        mNewOrderFragment = (NewOrderListFragment) fm.findFragmentByTag(NEW_ORDER_FRAGMENT_TAG);
        if (mNewOrderFragment == null) {
            mNewOrderFragment = NewOrderListFragment.newInstance();
            FragmentHelper.addFragment(fm, mNewOrderFragment, R.id.fl_container2, NEW_ORDER_FRAGMENT_TAG);
        }
    }

    /**
     * A null fragment is ignored; otherwise the fragment is hidden in its own committed
     * transaction.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * Returns false when this call created the doing list and true when it showed an existing one.
     * On the first call, the new-order list is hidden in a separate transaction before the doing
     * list is created and added. Later calls show the doing list and hide the new list in one
     * transaction.
     */
    public boolean switchToDoingFragment() {
        if (mDoingOrderFragment == null) {
            hideFragment(mNewOrderFragment);
            initDoingOrderFragment();
            return false;
        } else {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(mDoingOrderFragment);
            if (mNewOrderFragment != null) {
                transaction.hide(mNewOrderFragment);
            }
            transaction.commit();
            return true;
        }
    }

    /**
     * Does nothing until the new-order list exists, and the doing list is hidden only if it has
     * been created.
     */
    public void switchToNewFragment() {
        if (mNewOrderFragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(mNewOrderFragment);
            if (mDoingOrderFragment != null) {
                transaction.hide(mDoingOrderFragment);
            }
            transaction.commit();
        }
    }
}
