/*
 * Hosts the order cards in a swipeable pager under a pull-to-refresh layout. It reports to a
 * MainOrderListener which card is selected and when data should be reloaded. The listener fetches
 * orders and passes them back through refreshUI. refreshUI resets the card adapter, reports the
 * current card and switches between the pager and the empty tip. The adapter and listeners are
 * created in onActivityCreated, so refreshUI does nothing before then. Resuming while visible
 * starts a refresh, and paging turns off pull-to-refresh until the pager is idle again.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.OrderBasic;

import java.util.List;

/**
 * 主界面抢单订单主Fragment
 */

public class MainOrderFragment extends BaseFragment{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_tips_empty)
    LinearLayout llTipsEmpty;

    //订单数据卡片界面适配器
    private MainOrderCardAdapter mFragmentCardAdapter;
    /**
     * Receives selection and refresh events. It may be null, and then both kinds of event are
     * skipped.
     */
    private MainOrderListener mListener;

    public static MainOrderFragment newInstance(){
        return new MainOrderFragment();
    }

    public void setListener(MainOrderListener listener) {
        this.mListener = listener;
    }

    /**
     * Passing true both shows the spinner and asks the listener to reload, while false only hides
     * the spinner. Before the view is bound, the call is ignored.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
            if (refreshing && mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    public void refreshUI(List<OrderBasic> orderBaseInfoList) {
        if (mFragmentCardAdapter != null) {
            mFragmentCardAdapter.reset(orderBaseInfoList);
            if (viewPager != null && mListener != null) {
                // After a reset the pager keeps its current position, so the listener is told
                // which order now sits there.
                int idx = viewPager.getCurrentItem();
                mListener.onSelected(idx, mFragmentCardAdapter.getDataItem(idx));
            }

            if (viewPager != null && llTipsEmpty != null) {
                //订单为空，显示空提示
                if (orderBaseInfoList == null || orderBaseInfoList.isEmpty()) {
                    viewPager.setVisibility(View.GONE);
                    llTipsEmpty.setVisibility(View.VISIBLE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    llTipsEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_order,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开启自动刷新
        if (!isHidden()) {
            setRefreshing(true);
        }
    }

    private void init(){
        mFragmentCardAdapter = new MainOrderCardAdapter(getChildFragmentManager(), 0.0F);
        //页面滚动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.onSelected(position, mFragmentCardAdapter.getDataItem(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change stops the spinner. Pull-to-refresh is enabled only while
                // the pager is idle, so a sideways swipe does not start a refresh.
                refreshLayout.setRefreshing(false);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        viewPager.setAdapter(mFragmentCardAdapter);
        // Keeps up to three cards on each side of the current one, so their fragments are not
        // rebuilt while paging.
        viewPager.setOffscreenPageLimit(3);
        //手动刷新
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setClipChildren(true);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1, R.color.colorAccent1, R.color.colorPrimary1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    /**
     * Callbacks the host implements: onSelected gets the pager position and the order there, and
     * onRefresh asks for a reload.
     */
    public interface MainOrderListener {

        void onSelected(int position, OrderBasic orderBaseInfo);

        void onRefresh();
    }
}
