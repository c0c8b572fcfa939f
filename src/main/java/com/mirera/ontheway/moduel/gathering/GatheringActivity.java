/*
 * Runs the gathering (quote) management screen. onCreate fills the titles and status codes first,
 * then builds the pager, then wires the clicks, in that order, because the pager and tabs read the
 * titles built in initData. The pager holds one list fragment and the tab strip is hidden.
 * Choosing a status in the picker stores the matching code in typeString, shows its label, and
 * refreshes the list fragment; the code is available to others through getTypeString.
 */
package com.mirera.ontheway.moduel.gathering;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.gathering.gatherlist.GatheringListFragment;
import com.mirera.ontheway.moduel.gathering.gatherlist.GatheringListPresenter;
import com.mirera.ontheway.moduel.gathering.waitgathering.WaitGatheringFragment;
import com.mirera.ontheway.moduel.gathering.waitgathering.WaitGatheringPresenter;
import com.mirera.ontheway.moduel.gathering.yetgathering.YetGatheringFragment;
import com.mirera.ontheway.moduel.gathering.yetgathering.YetGatheringPresenter;

import java.util.ArrayList;
import java.util.List;

public class GatheringActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mOrderStatusRl)
    LinearLayout mOrderStatusRl;//订单状态选择的开关
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    /**
     * One title per pager page; filled in initData before the adapter reads it.
     */
    private List<String> mTitleList = new ArrayList<>();
    private GatheringListFragment mGatheringListFragment;
    private YetGatheringFragment mYetGatheringFragment;
    private WaitGatheringFragment mWaitGatheringFragment;
    private GatheringListPresenter mGatheringListPresenter;
    private YetGatheringPresenter mYetGatheringPresenter;
    private WaitGatheringPresenter mWaitGatheringPresenter;

    /**
     * Current status filter code, starting at "ALL" after initData.
     */
    private String typeString;

    /**
     * Labels shown in the picker, matched to the codes in type by index. For example, index 3
     * "审核中" pairs with "VERIFYING".
     */
    private String[] orderStatus = {"显示全部", "待报价", "重新报价", "审核中", "已报价"};
    private ArrayList<String> orderStatusList = new ArrayList<>();
    private List<String> type = new ArrayList<>();

    //弹出选择
    private OptionsPickerView mPvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering_layout);
        setMyToolbar(R.string.gathering_management, true);

        ButterKnife.bind(this);
        initData();
        initTabLayoutAndViewPager();
        initEvent();
    }

    /**
     * Only the gathering list fragment is added, so the pager has a single page titled from
     * mTitleList.
     */
    void initTabLayoutAndViewPager() {
        List<Fragment> mFragmentFragmentList = new ArrayList<>();
        mFragmentFragmentList.add(initGatheringFragment());


        FragAdapter mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentFragmentList, mTitleList);
        for (String title : mTitleList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title.toString()));
        }
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // 设置固定模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 设置Adapter
        vp.setAdapter(mFragAdapter);
        // TabLayout 关联 ViewPager
        mTabLayout.setupWithViewPager(vp);

        //隐藏tablayout
        mTabLayout.setVisibility(View.GONE);

    }

    /**
     * Must run before initTabLayoutAndViewPager, which needs mTitleList to be filled.
     */
    void initData() {
        mTitleList.add(getResources().getString(R.string.offer));
        for (String s : orderStatus) {
            orderStatusList.add(s);
        }
        type.add("ALL");
        type.add("WAIT_QUOTE");
        type.add("VERIFY_FAIL");
        type.add("VERIFYING");
        type.add("VERIFY_SUCC");
        typeString = type.get(0);

    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    void initEvent() {
        tv_order_status.setOnClickListener(this);
        mOrderStatusRl.setOnClickListener(this);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    // Page 0 shows the status switch and reloads the list.
                    case 0:
                        mOrderStatusRl.setVisibility(View.VISIBLE);
                        mGatheringListFragment.refresh();
                        break;
                    case 1:
                        mOrderStatusRl.setVisibility(View.GONE);
                        mWaitGatheringFragment.refresh();
                        break;
                    case 2:
                        if (mYetGatheringFragment.ismIsFirstLoading()) {
                            mYetGatheringFragment.refresh();
                        }

                        mOrderStatusRl.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 已经选中
            }
        });
    }

    //加载菜单选项
    void initOptionsPickerView() {
        // The picker is built once and reused; later calls only reset its selection and listener.
        if (mPvOptions == null) {
            //条件选择器初始化
            mPvOptions = new OptionsPickerView<String>(this);
            //设置选择的数据
            mPvOptions.setPicker(orderStatusList);
            //点击非选择器区域不取消
            mPvOptions.setCancelable(false);

        }

        // Pre-selects the entry whose label equals the shown status text. If none matches, index 0
        // ("显示全部") is selected.
        int index = 0;
        for (int i = 0; i < orderStatusList.size(); i++) {
            if (tv_order_status.getText().toString().equals(orderStatusList.get(i))) {
                index = i;
            }
        }
        mPvOptions.setSelectOptions(index);

        // options1 indexes both orderStatusList and type. Choosing 1, for example, shows "待报价",
        // sets typeString to "WAIT_QUOTE", and refreshes the list.
        mPvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String orderStatusStr = orderStatusList.get(options1);
                tv_order_status.setText(orderStatusStr);
                setTypeString(type.get(options1));
                mGatheringListFragment.refresh();

            }
        });
        mPvOptions.show();
    }



    /**
     * Reuses a fragment the FragmentManager restored under its tag, if there is one. The presenter
     * is created once per activity instance and given that fragment.
     */
    private Fragment initGatheringFragment() {
        mGatheringListFragment = (GatheringListFragment)
                getSupportFragmentManager().findFragmentByTag(GatheringListFragment.GATHERINGLISTFRAGMENTTAG);
        if (mGatheringListFragment == null) {
            mGatheringListFragment = GatheringListFragment.newInstance();
        }
        if (mGatheringListPresenter == null) {
            mGatheringListPresenter = new GatheringListPresenter(mGatheringListFragment);
        }
        return mGatheringListFragment;
    }

    private Fragment initWaitGatheringFragment() {
        mWaitGatheringFragment = (WaitGatheringFragment)
                getSupportFragmentManager().findFragmentByTag(WaitGatheringFragment.FRAGMENTTAG);
        if (mWaitGatheringFragment == null) {
            mWaitGatheringFragment = WaitGatheringFragment.newInstance();
        }
        if (mWaitGatheringPresenter == null) {
            mWaitGatheringPresenter = new WaitGatheringPresenter(mWaitGatheringFragment);
        }
        return mWaitGatheringFragment;
    }

    private Fragment initYetGatheringFragment() {
        mYetGatheringFragment = (YetGatheringFragment)
                getSupportFragmentManager().findFragmentByTag(YetGatheringFragment.FRAGMENTTAG);
        if (mYetGatheringFragment == null) {
            mYetGatheringFragment = YetGatheringFragment.newInstance();
        }
        if (mYetGatheringPresenter == null) {
            mYetGatheringPresenter = new YetGatheringPresenter(mYetGatheringFragment);
        }
        return mYetGatheringFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is showing, back only closes it and the event is consumed. Otherwise
        // normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPvOptions != null && mPvOptions.isShowing()) {
            mPvOptions.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The status text and its surrounding layout both open the picker.
        switch (v.getId()) {
            case R.id.mOrderStatusRl:
            case R.id.tv_order_status:
                //订单状态列表选择
                initOptionsPickerView();
                break;
            default:
                break;
        }
    }

    /**
     * The up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }
}
