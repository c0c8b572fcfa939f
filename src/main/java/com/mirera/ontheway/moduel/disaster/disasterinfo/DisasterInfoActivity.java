/*
 * Shows one disaster's summary at the top and hosts a DisasterInfoFragment listing dispatched
 * drivers below it. onCreate binds the views, reads the bean from the launching intent, fills the
 * summary, sets up the toolbar and its right-hand action, then attaches the fragment and builds
 * DisasterInfoPresenter around it. Tapping the right-hand title opens driver dispatch, and tapping
 * the summary opens DisasterExplainActivity; both pass the same bean under
 * DISASTERINFOACTIVITY_KEY.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.text.DisasterTextUtil;
import com.mirera.ontheway.utils.FragmentHelper;

public class DisasterInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extras key under which the bean is passed on to the dispatch and explanation screens;
     * DisasterExplainActivity reads the bean by this name.
     */
    public static final String DISASTERINFOACTIVITY_KEY = "disasterinfoactivity_key";
    private static final String FRAGMENT_TAG = "msg_center_fragment";
    private DisasterInfoPresenter mPresenter;
    private DisasterInfoFragment mFragment;
    private TextView mTvRightTitle;

    /**
     * Set once in displayTopInfo from the intent. The fragment setup and both click targets read
     * it back through getBean.
     */
    DisasterBeanAck bean;

    public DisasterBeanAck getBean() {
        return bean;
    }

    public void setBean(DisasterBeanAck bean) {
        this.bean = bean;
    }

    @BindView(R.id.disasterinformation_city)
    TextView disasterinformation_city;
    @BindView(R.id.disasterinformation_area)
    TextView mDisasterinformation_area;
    @BindView(R.id.disasterinformation_state)
    TextView mDisasterinformation_state;
    @BindView(R.id.disasterinformation_startTime)
    TextView disasterinformation_startTime;
    @BindView(R.id.disaster_startUsingTimeTextView)
    TextView disaster_startUsingTimeTextView;
    @BindView(R.id.disasterinformation_startUsingTime)
    TextView disasterinformation_startUsingTime;
    @BindView(R.id.disasterinformation_company)
    TextView mDisasterinformation_company;
    @BindView(R.id.disasterinformation_driverneedcnt)
    TextView mDisasterinformation_driverneedcnt;
    @BindView(R.id.disasterInfo_layout)
    View disasterInfo_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_info);
        // Binding must come before displayTopInfo, which writes to the bound views. displayTopInfo
        // must in turn come before the fragment block, so that getBean is already set there.
        ButterKnife.bind(this);
        displayTopInfo();

        setMyToolbar(R.string.disaster_info, true);
        // mToolbar is inherited and read after setMyToolbar. Its right-hand title doubles as the
        // dispatch button handled in onClick.
        mTvRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(R.string.assign_driver_title);
        mTvRightTitle.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        mFragment = (DisasterInfoFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // A new fragment is created only when none is restored under FRAGMENT_TAG. Either the new
        // or the restored one receives the bean here.
        if (mFragment == null) {
            mFragment = DisasterInfoFragment.newInstance();
            if(getBean() != null)
                mFragment.setBean(getBean());
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT_TAG);
        } else if (getBean() != null) {
            mFragment.setBean(getBean());
        }
        // The presenter is built on the fragment that was just added or restored, so it works with
        // the same instance the screen shows.
        mPresenter = new DisasterInfoPresenter(mFragment);
    }

    private void displayTopInfo() {
        Bundle bun =  getIntent().getExtras();
        // The bean arrives under the literal key DISASTERNEWLISTFRAGMENT_KEY, not under
        // DISASTERINFOACTIVITY_KEY, which is only used when passing it onward.
        DisasterBeanAck bean = (DisasterBeanAck) bun.getSerializable("DISASTERNEWLISTFRAGMENT_KEY");
        setBean(bean);
        if(getBean() != null){
            disasterinformation_city.setText(DisasterTextUtil.getPart1(bean.getAreaDesc()));
            mDisasterinformation_area.setText(DisasterTextUtil.getPart2(bean.getAreaDesc()));
            mDisasterinformation_state.setText(bean.getStatusDesc());
            DisasterTextUtil.applyStatusColor(mDisasterinformation_state, bean.getStatusDesc());
            disasterinformation_startTime.setText(bean.getStartDate());
            // A null or "null" open time hides both the start-using label and its value. Otherwise
            // the text must parse as a long before it is shown as yyyy-MM-dd.
            if(getBean().getOpenTime() != null && !getBean().getOpenTime().equals("null")){
                String str = DateUtil.getStringByFormat(Long.parseLong(getBean().getOpenTime()), "yyyy-MM-dd");
                disasterinformation_startUsingTime.setText(str);
            }else {
                disaster_startUsingTimeTextView.setVisibility(View.GONE);
                disasterinformation_startUsingTime.setVisibility(View.GONE);
            }
            mDisasterinformation_company.setText(bean.getCompanyName());
            mDisasterinformation_driverneedcnt.setText(bean.getDriverNeedCnt() + "名");

            // The summary becomes clickable only when a bean was found, so without one it cannot
            // open the explanation screen.
            disasterInfo_layout.setOnClickListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts the presenter but does not reread extras, so the summary and the
        // bean stay those of the first launch.
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:// 分派司机
                Bundle bundle = new Bundle();
                bundle.putSerializable(DISASTERINFOACTIVITY_KEY, getBean());
                ActivityNavigator.openDispatchedDriver(this, bundle);
                break;
            case R.id.disasterInfo_layout:
                goToDisasterExplainActivity();
                break;
            default:
                break;
        }
    }

    private void goToDisasterExplainActivity(){
        Bundle bundle = new Bundle();
        bundle.putSerializable(DISASTERINFOACTIVITY_KEY, getBean());
        ActivityNavigator.openDisasterExplain(this, bundle);
    }

}
