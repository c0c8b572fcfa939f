/*
 * Fills a read-only detail view from one DisasterBeanAck. The host calls setBean, and when the
 * view is inflated setData copies the bean's area, status, dates, company, driver count, fee text
 * and remark into the bound TextViews. The bean must be set before onCreateView runs, because
 * setData reads it there.
 */
package com.mirera.ontheway.moduel.disaster.disasterexplain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.text.DisasterTextUtil;

public class DisasterExplainFragment extends BaseFragment {

    @BindView(R.id.disaster_city)
    TextView disaster_city;
    @BindView(R.id.disaster_area)
    TextView disaster_area;
    @BindView(R.id.disaster_state)
    TextView disaster_state;
    @BindView(R.id.disaster_startTime)
    TextView disaster_startTime;
    @BindView(R.id.disaster_startUsingTimeTextView)
    TextView disaster_startUsingTimeTextView;
    @BindView(R.id.disaster_startUsingTime)
    TextView disaster_startUsingTime;
    @BindView(R.id.disaster_company)
    TextView disaster_company;
    @BindView(R.id.disaster_driverneedcnt)
    TextView disaster_driverneedcnt;
    @BindView(R.id.disaster_feeDesc)
    TextView disaster_feeDesc;
    @BindView(R.id.disaster_remark)
    TextView disaster_remark;

    DisasterBeanAck bean;

    public DisasterBeanAck getBean() {
        return bean;
    }

    /**
     * A null argument is ignored, so an earlier bean stays in place rather than being cleared.
     */
    public void setBean(DisasterBeanAck bean) {
        if(bean != null){
            this.bean = bean;
        }
    }

    public static DisasterExplainFragment newInstance() {
        DisasterExplainFragment fragment = new DisasterExplainFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disasterexplain, container, false);
        // Binding has to come before setData, because the TextView fields are only filled in by
        // this bind call.
        ButterKnife.bind(this, view);
        setData();
        return view;
    }

    private void setData(){
        // City and area are the first and second pieces of the same areaDesc text, as split by
        // DisasterTextUtil.
        disaster_city.setText(DisasterTextUtil.getPart1(getBean().getAreaDesc()));
        disaster_area.setText(DisasterTextUtil.getPart2(getBean().getAreaDesc()));
        disaster_state.setText(getBean().getStatusDesc());
        DisasterTextUtil.applyStatusColor(disaster_state, getBean().getStatusDesc());
        disaster_startTime.setText(getBean().getStartDate());
        // A missing value and the literal text "null" both count as no open time; for example,
        // openTime "null" hides both the value and its label. Any other value must parse as a
        // long, or Long.parseLong throws.
        if(getBean().getOpenTime() != null && !getBean().getOpenTime().equals("null")){
            String str = DateUtil.getStringByFormat(Long.parseLong(getBean().getOpenTime()), "yyyy-MM-dd");
            disaster_startUsingTime.setText(str);
        }else {
            disaster_startUsingTime.setVisibility(View.GONE);
            disaster_startUsingTimeTextView.setVisibility(View.GONE);
        }

        disaster_company.setText(getBean().getCompanyName());
        // Concatenation turns the count into a String, so setText shows the number followed by 名
        // instead of treating an int as a resource id.
        disaster_driverneedcnt.setText(getBean().getDriverNeedCnt() + "名");
        disaster_feeDesc.setText(getBean().getFeeDesc());
        disaster_remark.setText(getBean().getRemark());
    }
}
