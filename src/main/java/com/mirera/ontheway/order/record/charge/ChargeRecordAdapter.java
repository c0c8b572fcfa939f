/*
 * Shows charge-mode change requests, one row per ApplyModifyChargeModeBean. Each row always shows
 * the creation time and description. A verification block with time, result text and an optional
 * remark appears only once the request is past the default and pending statuses. The adapter holds
 * the caller's list reference, and setChargeModeBeanList swaps it and redraws every row. A null
 * list gives zero rows.
 */
package com.mirera.ontheway.order.record.charge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.ApplyModifyChargeModeBean;
import com.mirera.ontheway.order.VerifyStatus;
import com.mirera.ontheway.utils.DateUtil2;

import java.util.Date;
import java.util.List;

public class ChargeRecordAdapter extends RecyclerView.Adapter<ChargeRecordAdapter.MyViewHolder> {
    /**
     * May be null, for example when the fragment seeds the adapter before any load; getItemCount
     * guards against this.
     */
    private List<ApplyModifyChargeModeBean> mChargeModeBeanList;

    public ChargeRecordAdapter(List<ApplyModifyChargeModeBean> chargeModeBeanList) {
        mChargeModeBeanList = chargeModeBeanList;
    }

    public void setChargeModeBeanList(List<ApplyModifyChargeModeBean> chargeModeBeanList) {
        mChargeModeBeanList = chargeModeBeanList;
        // Nothing is diffed here, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_charge_record, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ApplyModifyChargeModeBean bean = mChargeModeBeanList.get(position);

        // createTime is read as epoch milliseconds by new Date(long) and shown as year-month-day
        // with 24-hour time and seconds.
        holder.mTvSurveyCheckTime.setText(DateUtil2.format3(new Date(bean.getCreateTime()),
                "yyyy-MM-dd HH:mm:ss"));
        String desc0 = bean.getDesc();
        holder.mTvSurveyCheckDesc.setText(desc0);

        // 尚未查看调价申请
        if (VerifyStatus.defaultCheckStatus(bean.getVerifyStatus())
                || VerifyStatus.pendCheckStatus(bean.getVerifyStatus())) {
            // Requests that are still default or pending hide the whole result block and return
            // early. The result fields of a recycled holder keep stale text, but it stays hidden.
            holder.mLlWaitCheckResult.setVisibility(View.GONE);
            return;
        }
        // This must be set explicitly because a recycled holder may have been hidden for a pending
        // row earlier.
        holder.mLlWaitCheckResult.setVisibility(View.VISIBLE);

        String checkTime = DateUtil2.format3(new Date(bean.getVerifyTime()),
                "yyyy-MM-dd HH:mm:ss");
        holder.mTvCheckResultTime.setText(checkTime);

        holder.mTvCheckResultDesc.setText(bean.getVerifyDesc());

        String verifyRemark = bean.getVerifyRemark();
        // Both branches set visibility because holders are reused. A row bound with a remark would
        // otherwise keep showing the remark row for an entry without one.
        if (StrUtil.isEmpty(verifyRemark)) {
            holder.mLlCheckRemark.setVisibility(View.GONE);
        } else {
            holder.mLlCheckRemark.setVisibility(View.VISIBLE);
            holder.mTvCheckResultRemark.setText(verifyRemark);
        }
    }

    @Override
    public int getItemCount() {
        return mChargeModeBeanList != null ? mChargeModeBeanList.size() : 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvSurveyCheckTime;
        private final TextView mTvSurveyCheckDesc;
        private final RelativeLayout mLlWaitCheckResult;
        private final TextView mTvCheckResultTime;
        private final TextView mTvCheckResultDesc;
        private final LinearLayout mLlCheckRemark;
        private final TextView mTvCheckResultRemark;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvSurveyCheckTime = (TextView) itemView.findViewById(R.id.tv_survey_check_time);
            mTvSurveyCheckDesc = (TextView) itemView.findViewById(R.id.tv_survey_check_desc);
            mLlWaitCheckResult = (RelativeLayout) itemView.findViewById(R.id.ll_wait_check_result);
            mTvCheckResultTime = (TextView) itemView.findViewById(R.id.tv_check_result_time);
            mTvCheckResultDesc = (TextView) itemView.findViewById(R.id.tv_check_result_desc);
            mLlCheckRemark = (LinearLayout) itemView.findViewById(R.id.ll_check_remark);
            mTvCheckResultRemark = (TextView) itemView.findViewById(R.id.tv_check_result_remark);
        }
    }
}
