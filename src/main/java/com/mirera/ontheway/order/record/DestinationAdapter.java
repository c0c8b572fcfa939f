/*
 * Binds each address-change history record into a row. Every row gets its apply time and submitted
 * address. Rows for driver-submitted records also get a response block: the response time, remark
 * text with its verdict keyword colored, and an optional voice note that cannot be edited. The
 * list comes from the constructor or from setmDatas, which redraws every row, and a null list
 * shows no rows.
 */
package com.mirera.ontheway.order.record;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.HistoryVerifyAddressAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.utils.DateUtil2;

import java.util.Date;
import java.util.List;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.MyVh> {



    /**
     * Rows are read from this list by position. setmDatas replaces the reference and does not copy
     * the list.
     */
    private List<HistoryVerifyAddressAck.ResultBean> mDatas;

    public DestinationAdapter(List<HistoryVerifyAddressAck.ResultBean> mDatas) {
        this.mDatas = mDatas;

    }

    public void setmDatas(List<HistoryVerifyAddressAck.ResultBean> mDatas) {
        this.mDatas = mDatas;
        // notifyDataSetChanged redraws all rows, since no per-item change is computed.
        this.notifyDataSetChanged();
    }

    @Override
    public DestinationAdapter.MyVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destination_record, parent, false);
        return new MyVh(inflate);
    }

    @Override
    public void onBindViewHolder(DestinationAdapter.MyVh holder, int position) {

        HistoryVerifyAddressAck.ResultBean resultBean = mDatas.get(position);
        // getCreateTime is used as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss.
        holder.tvDestinationApplyTime.setText(DateUtil2.format3(new Date(resultBean.getCreateTime()),"yyyy-MM-dd HH:mm:ss"));
        holder.tvCommitDestination.setText(getValidString(resultBean.getFixAddressDesc()));


        // Non-driver records hide the whole response block. Recycled holders keep their old
        // visibility, so both branches must set it.
        if (resultBean.isDriverApply()){//司机申请的地址变更

            holder.layoutDriverApply.setVisibility(View.VISIBLE);

            //响应时间
            String  verifyTime = resultBean.getVerifyTime();//审核时间
            // Long.parseLong below requires verifyTime to be a decimal string of epoch
            // milliseconds. When verifyTime is empty, the numeric creation time is turned into a
            // string, so both cases go through the same parse.
            String  createTime = TextUtils.isEmpty(verifyTime)?String.valueOf(resultBean.getCreateTime()):verifyTime;//如果审核时间为空，审核时间显示为申请时间。



            // The yyyy-MM-dd HH:mm:ss string from format3 is passed through DateUtil2.format2
            // before display.
            holder.tvResponseTime.setText(DateUtil2.format2(DateUtil2.format3(new Date(Long.parseLong(createTime)), "yyyy-MM-dd HH:mm:ss")));//格式转换

            //响应内容
            int specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_808080);
            String responseContent =resultBean.getRemark();
            String specialText =  "";
            if (!TextUtils.isEmpty(responseContent)){

                // The order of the checks sets the priority: a remark holding both 拒绝 and 同意 is
                // colored red for 拒绝. Only the first occurrence of the chosen keyword is colored.
                // For the remark "司机同意", indexOf gives 2 and endIndex is 4, so characters 2 and 3
                // turn green.
                if (responseContent.contains("拒绝")||responseContent.contains("同意")||responseContent.contains("已填写目的地")){

                    if (responseContent.contains("拒绝")){
                        specialText = "拒绝";
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_red_f20);
                        // remark内部含有的同意字样
                    }else if (responseContent.contains("同意")){
                        specialText = "同意";
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_green_1fb229);

                    }
                    //若响应后内部已填写目的地
                    else if (responseContent.contains("已填写目的地")){
                        specialText = "已填写目的地";
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_orange_f3b100);

                    }

                    int startIndex = responseContent.indexOf(specialText);
                    int endIndex = startIndex + specialText.length();

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(responseContent);
                    spannableString.setSpan(new ForegroundColorSpan(specialColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//部分改变颜色

                    holder.tvResponse.setText(spannableString);
                }else {
                    // A remark with none of the keywords is shown as plain text.
                    holder.tvResponse.setText(responseContent);
                }


            }else {
                // An empty or null remark clears the text, so a recycled row does not keep an old
                // response.
                holder.tvResponse.setText("");
            }

            //调查
            String voiceRemark = getValidString(resultBean.getRemarkOfVoice());
            // getValidString turns null into "", so null and empty voice remarks both hide the
            // survey section.
            if (voiceRemark.equals("")){//如果调查内容为空
                holder.rlayoutSurveyRemark.setVisibility(View.GONE);
            }else {
                holder.rlayoutSurveyRemark.setVisibility(View.VISIBLE);
                // The voice bar gets the remark's path and its media length, and is built with
                // editing turned off.
                holder.voiceView.audioPath(resultBean.getRemarkOfVoice()).audioLength(StrUtil.getMediaLength(resultBean.getRemarkOfVoice())).editable(false).build();
                //voice+voiceLength

            }


        }else {
            holder.layoutDriverApply.setVisibility(View.GONE);
        }

    }

    /**
     * Colors the first occurrence of specialText in responseContent. It uses the same keyword
     * priority as onBindViewHolder (red, then green, then orange), falls back to gray when no
     * keyword matches, and sets the result on textView. The indexes are computed before the empty
     * check, so responseContent must be non-null and must contain specialText, or the indexOf and
     * setSpan calls fail.
     */
    public void changeColor(String responseContent,String specialText,TextView textView){
        int specialColor;
        int startIndex = responseContent.indexOf(specialText);
        int endIndex = startIndex + specialText.length();
         specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_808080);


        if (!TextUtils.isEmpty(responseContent)){

                    if (responseContent.contains("拒绝")){
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_red_f20);
                        // remark内部含有的同意字样
                    }else if (responseContent.contains("同意")){
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_green_1fb229);

                    }
                    //若响应后内部已填写目的地
                    else if (responseContent.contains("已填写目的地")){
                        specialColor = ResUtil.getColorByResId(MyApplication.getContext(),R.color.text_color_orange_f3b100);

                    }

        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(responseContent);
        spannableString.setSpan(new ForegroundColorSpan(specialColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//部分改变颜色

        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0 ;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that binding does not
     * search the view tree again.
     */
    public class MyVh extends RecyclerView.ViewHolder {

        private final TextView tvDestinationApplyTime;

        private final TextView tvCommitDestination;

        private final TextView tvResponseTime;

        private final TextView tvResponse;

        private final AudioBar voiceView;

        private final LinearLayout layoutDriverApply;

        private final RelativeLayout rlayoutSurveyRemark;

        public MyVh(View itemView) {
            super(itemView);
            tvDestinationApplyTime = (TextView) itemView.findViewById(R.id.tv_destination_apply_time);//司机申请目的地 申请时间
            tvCommitDestination = (TextView) itemView.findViewById(R.id.tv_commit_desitination);//司机申请目的地 地址信息
            tvResponseTime = (TextView) itemView.findViewById(R.id.tv_response_time);//响应时间
            tvResponse = (TextView) itemView.findViewById(R.id.tv_response);//响应内容

            voiceView = (AudioBar) itemView.findViewById(R.id.survey_voice);//调查语音备注

            // This container holds the response time, the response text and the survey section,
            // and is hidden for records the driver did not submit.
            layoutDriverApply = (LinearLayout) itemView.findViewById(R.id.ll_survey_response_content);//响应View（整）

            rlayoutSurveyRemark = (RelativeLayout) itemView.findViewById(R.id.rl_survey_remark);//调查备注View

        }

    }

    /**
     * 验证字段
     */
    private  String    getValidString( String inStr){
        String outStr = "";
        if (TextUtils.isEmpty(inStr)){
            outStr = "";
        }else {
            outStr = inStr;
        }
        return  outStr;
    }


}
